/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * ConnectedSubgraphsNetworkTopology, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.p2pnetwork;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface ConnectedSubgraphsNetworkTopology extends BscmObject {
    default EList<SubgraphSpecification> getSubgraphs() {
        return get("subgraphs");
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements ConnectedSubgraphsNetworkTopology {
    }
}
