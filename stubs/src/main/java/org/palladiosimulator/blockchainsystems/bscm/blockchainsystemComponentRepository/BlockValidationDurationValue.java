/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BlockValidationDurationValue, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface BlockValidationDurationValue extends BscmObject {
    default void setDuration(long value) {
        set("duration", value);
    }

    default void setProbability(double value) {
        set("probability", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements BlockValidationDurationValue {
    }
}
