/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BlockchainSystemNodeAssemblyContext, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodesystem;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockchainSystemNodeComponent;

public interface BlockchainSystemNodeAssemblyContext extends BscmObject {
    default void setEntityName(String value) {
        set("entityName", value);
    }

    default BlockchainSystemNodeComponent getEncapsulatedComponent() {
        return get("encapsulatedComponent");
    }

    default void setEncapsulatedComponent(BlockchainSystemNodeComponent value) {
        set("encapsulatedComponent", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements BlockchainSystemNodeAssemblyContext {
    }
}
