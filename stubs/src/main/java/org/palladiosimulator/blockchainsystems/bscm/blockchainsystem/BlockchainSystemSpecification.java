/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BlockchainSystemSpecification, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystem;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

/**
 * blockReward and numberOfAttacker have setters but no getters here, unlike a generated EMF
 * interface.
 */
public interface BlockchainSystemSpecification extends BscmObject {
    default double getMeanBlockTime() {
        return get("meanBlockTime");
    }

    default void setMeanBlockTime(double value) {
        set("meanBlockTime", value);
    }

    default int getNumOfRequiredSecurityConfirmations() {
        return get("numOfRequiredSecurityConfirmations");
    }

    default void setNumOfRequiredSecurityConfirmations(int value) {
        set("numOfRequiredSecurityConfirmations", value);
    }

    default int getMaxBlockSize() {
        return get("maxBlockSize");
    }

    default void setMaxBlockSize(int value) {
        set("maxBlockSize", value);
    }

    default void setBlockReward(double value) {
        set("blockReward", value);
    }

    default double getHashRateConcentration() {
        return get("hashRateConcentration");
    }

    default void setHashRateConcentration(double value) {
        set("hashRateConcentration", value);
    }

    default void setNumberOfAttacker(int value) {
        set("numberOfAttacker", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements BlockchainSystemSpecification {
    }
}
