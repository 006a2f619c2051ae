/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * NodeAllocationContext, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodeallocation;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;
import org.palladiosimulator.blockchainsystems.bscm.nodeenvironment.NodeResourceContainer;
import org.palladiosimulator.blockchainsystems.bscm.nodesystem.BlockchainSystemNodeAssemblyContext;

public interface NodeAllocationContext extends BscmObject {
    default BlockchainSystemNodeAssemblyContext getAssemblyContext() {
        return get("assemblyContext");
    }

    default void setAssemblyContext(BlockchainSystemNodeAssemblyContext value) {
        set("assemblyContext", value);
    }

    default void setResourceContainer(NodeResourceContainer value) {
        set("resourceContainer", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements NodeAllocationContext {
    }
}
