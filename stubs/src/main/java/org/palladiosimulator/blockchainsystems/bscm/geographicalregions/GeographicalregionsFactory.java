/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.geographicalregions;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

/**
 * Unlike a generated EMF factory, this class does not implement EFactory.
 */
public final class GeographicalregionsFactory {
    public static final GeographicalregionsFactory eINSTANCE = new GeographicalregionsFactory();

    private GeographicalregionsFactory() {
    }

    public GeographicalRegionsSpecification createGeographicalRegionsSpecification() {
        return BscmMetamodel.create("GeographicalRegionsSpecification");
    }

    public GeographicalRegion createGeographicalRegion() {
        return BscmMetamodel.create("GeographicalRegion");
    }
}
