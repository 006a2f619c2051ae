/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the package.
 */
package org.palladiosimulator.blockchainsystems.bscm.transactions;

import org.eclipse.emf.ecore.EPackage;
import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

public interface TransactionsPackage {
    EPackage eINSTANCE = BscmMetamodel.ePackage("transactions");
}
