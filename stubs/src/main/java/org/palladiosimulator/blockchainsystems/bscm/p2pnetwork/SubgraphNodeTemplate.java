/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * SubgraphNodeTemplate, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.p2pnetwork;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocation;

public interface SubgraphNodeTemplate extends BscmObject {
    default int getNumberOfNodeOccurences() {
        return get("numberOfNodeOccurences");
    }

    default void setNumberOfNodeOccurences(int value) {
        set("numberOfNodeOccurences", value);
    }

    default NodeAllocation getAllocation() {
        return get("allocation");
    }

    default void setAllocation(NodeAllocation value) {
        set("allocation", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements SubgraphNodeTemplate {
    }
}
