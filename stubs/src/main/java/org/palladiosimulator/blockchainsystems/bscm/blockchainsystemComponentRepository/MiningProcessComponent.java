/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * MiningProcessComponent, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public interface MiningProcessComponent extends BlockchainSystemNodeComponent {
    default void setIsMiningProcessEnabled(boolean value) {
        set("isMiningProcessEnabled", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements MiningProcessComponent {
    }
}
