/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * TransactionPropertiesSpecificationValue, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.transactions;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface TransactionPropertiesSpecificationValue extends BscmObject {
    default int getSize() {
        return get("size");
    }

    default void setSize(int value) {
        set("size", value);
    }

    default void setFee(double value) {
        set("fee", value);
    }

    default double getProbability() {
        return get("probability");
    }

    default void setProbability(double value) {
        set("probability", value);
    }

    default void setAmount(double value) {
        set("amount", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements TransactionPropertiesSpecificationValue {
    }
}
