/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the package.
 */
package org.palladiosimulator.blockchainsystems.bscm.geographicalregions;

import org.eclipse.emf.ecore.EPackage;
import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

public interface GeographicalregionsPackage {
    EPackage eINSTANCE = BscmMetamodel.ePackage("geographicalregions");
}
