/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodeallocation;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

/**
 * Unlike a generated EMF factory, this class does not implement EFactory.
 */
public final class NodeallocationFactory {
    public static final NodeallocationFactory eINSTANCE = new NodeallocationFactory();

    private NodeallocationFactory() {
    }

    public NodeAllocationRepository createNodeAllocationRepository() {
        return BscmMetamodel.create("NodeAllocationRepository");
    }

    public NodeAllocation createNodeAllocation() {
        return BscmMetamodel.create("NodeAllocation");
    }

    public NodeAllocationContext createNodeAllocationContext() {
        return BscmMetamodel.create("NodeAllocationContext");
    }
}
