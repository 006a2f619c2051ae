/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BlockValidatorComponent, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Only the setter for validationDuration exists here; generated EMF would also give its getter.
 */
public interface BlockValidatorComponent extends BlockchainSystemNodeComponent {
    default void setValidationDuration(BlockValiationDurationSpecification value) {
        set("validationDuration", value);
    }

    default boolean isCrashed() {
        return get("crashed");
    }

    default void setCrashed(boolean value) {
        set("crashed", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements BlockValidatorComponent {
    }
}
