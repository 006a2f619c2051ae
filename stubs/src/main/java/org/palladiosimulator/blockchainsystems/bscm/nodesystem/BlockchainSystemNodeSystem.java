/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BlockchainSystemNodeSystem, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodesystem;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface BlockchainSystemNodeSystem extends BscmObject {
    default EList<BlockchainSystemNodeAssemblyContext> getAssemblyContexts() {
        return get("assemblyContexts");
    }

    default void setBlockValidatorAssembly(BlockchainSystemNodeAssemblyContext value) {
        set("blockValidatorAssembly", value);
    }

    default void setMiningProcessAssembly(BlockchainSystemNodeAssemblyContext value) {
        set("miningProcessAssembly", value);
    }

    default void setBehavior(NodeBehaviorSpecification value) {
        set("behavior", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements BlockchainSystemNodeSystem {
    }
}
