/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BlockchainSystem, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystem;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalRegionsSpecification;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.P2PNetwork;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionsSpecification;

public interface BlockchainSystem extends BscmObject {
    /**
     * Unlike generated EMF accessors, each method here finds its feature by a string name, so a
     * misspelled name still compiles and fails only when the method is called.
     */
    default BlockchainSystemSpecification getSpecification() {
        return get("specification");
    }

    default void setSpecification(BlockchainSystemSpecification value) {
        set("specification", value);
    }

    default P2PNetwork getNetwork() {
        return get("network");
    }

    default void setNetwork(P2PNetwork value) {
        set("network", value);
    }

    default TransactionsSpecification getTransactionsSpecification() {
        return get("transactionsSpecification");
    }

    default void setTransactionsSpecification(TransactionsSpecification value) {
        set("transactionsSpecification", value);
    }

    default GeographicalRegionsSpecification getGeographicalRegionsSpecification() {
        return get("geographicalRegionsSpecification");
    }

    default void setGeographicalRegionsSpecification(GeographicalRegionsSpecification value) {
        set("geographicalRegionsSpecification", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements BlockchainSystem {
    }
}
