/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * SubgraphSpecification, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.p2pnetwork;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.LinkAllocation;

public interface SubgraphSpecification extends BscmObject {
    default EList<SubgraphNodeTemplate> getNodeTemplates() {
        return get("nodeTemplates");
    }

    default void setConnectivity(int value) {
        set("connectivity", value);
    }

    default LinkAllocation getLinkAllocation() {
        return get("linkAllocation");
    }

    default void setLinkAllocation(LinkAllocation value) {
        set("linkAllocation", value);
    }

    default void setConnectivitySpecification(ConnectivitySpecification value) {
        set("connectivitySpecification", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements SubgraphSpecification {
    }
}
