/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the package.
 */
package org.palladiosimulator.blockchainsystems.bscm.p2pnetwork;

import org.eclipse.emf.ecore.EPackage;
import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

public interface P2pnetworkPackage {
    EPackage eINSTANCE = BscmMetamodel.ePackage("p2pnetwork");
}
