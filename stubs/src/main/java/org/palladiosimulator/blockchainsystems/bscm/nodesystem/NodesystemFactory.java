/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodesystem;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

public final class NodesystemFactory {
    public static final NodesystemFactory eINSTANCE = new NodesystemFactory();

    private NodesystemFactory() {
    }

    public BlockchainSystemNodeSystem createBlockchainSystemNodeSystem() {
        return BscmMetamodel.create("BlockchainSystemNodeSystem");
    }

    public BlockchainSystemNodeAssemblyContext createBlockchainSystemNodeAssemblyContext() {
        return BscmMetamodel.create("BlockchainSystemNodeAssemblyContext");
    }

    public NodeBehaviorSpecification createNodeBehaviorSpecification() {
        return BscmMetamodel.create("NodeBehaviorSpecification");
    }
}
