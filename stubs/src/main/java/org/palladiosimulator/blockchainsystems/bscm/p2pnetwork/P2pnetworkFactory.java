/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.p2pnetwork;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

public final class P2pnetworkFactory {
    public static final P2pnetworkFactory eINSTANCE = new P2pnetworkFactory();

    private P2pnetworkFactory() {
    }

    public P2PNetwork createP2PNetwork() {
        return BscmMetamodel.create("P2PNetwork");
    }

    public ConnectedSubgraphsNetworkTopology createConnectedSubgraphsNetworkTopology() {
        return BscmMetamodel.create("ConnectedSubgraphsNetworkTopology");
    }

    public SubgraphSpecification createSubgraphSpecification() {
        return BscmMetamodel.create("SubgraphSpecification");
    }

    public SubgraphNodeTemplate createSubgraphNodeTemplate() {
        return BscmMetamodel.create("SubgraphNodeTemplate");
    }

    public ConnectivitySpecification createConnectivitySpecification() {
        return BscmMetamodel.create("ConnectivitySpecification");
    }
}
