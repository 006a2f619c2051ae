/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.linkallocation;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

/**
 * Unlike a generated EMF factory, this class does not implement EFactory, so callers cannot reach
 * getEPackage or create(EClass) through it.
 */
public final class LinkallocationFactory {
    public static final LinkallocationFactory eINSTANCE = new LinkallocationFactory();

    private LinkallocationFactory() {
    }

    public LinkAllocationRepository createLinkAllocationRepository() {
        return BscmMetamodel.create("LinkAllocationRepository");
    }

    public LinkAllocation createLinkAllocation() {
        return BscmMetamodel.create("LinkAllocation");
    }

    public DynamicLinkLatencySpecification createDynamicLinkLatencySpecification() {
        return BscmMetamodel.create("DynamicLinkLatencySpecification");
    }

    public DynamicLinkLatencySpecificationValue createDynamicLinkLatencySpecificationValue() {
        return BscmMetamodel.create("DynamicLinkLatencySpecificationValue");
    }

    public DynamicLinkThroughputSpecification createDynamicLinkThroughputSpecification() {
        return BscmMetamodel.create("DynamicLinkThroughputSpecification");
    }

    public DynamicLinkThroughputSpecificationValue createDynamicLinkThroughputSpecificationValue() {
        return BscmMetamodel.create("DynamicLinkThroughputSpecificationValue");
    }

    public BandwidthSpecification createBandwidthSpecification() {
        return BscmMetamodel.create("BandwidthSpecification");
    }
}
