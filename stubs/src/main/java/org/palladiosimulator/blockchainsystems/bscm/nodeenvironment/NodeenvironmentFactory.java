/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodeenvironment;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

public final class NodeenvironmentFactory {
    public static final NodeenvironmentFactory eINSTANCE = new NodeenvironmentFactory();

    private NodeenvironmentFactory() {
    }

    public NodeEnvironment createNodeEnvironment() {
        return BscmMetamodel.create("NodeEnvironment");
    }

    public NodeResourceContainer createNodeResourceContainer() {
        return BscmMetamodel.create("NodeResourceContainer");
    }
}
