/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.transactions;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

public final class TransactionsFactory {
    public static final TransactionsFactory eINSTANCE = new TransactionsFactory();

    private TransactionsFactory() {
    }

    public TransactionsSpecification createTransactionsSpecification() {
        return BscmMetamodel.create("TransactionsSpecification");
    }

    public TransactionPropertiesSpecification createTransactionPropertiesSpecification() {
        return BscmMetamodel.create("TransactionPropertiesSpecification");
    }

    public TransactionPropertiesSpecificationValue createTransactionPropertiesSpecificationValue() {
        return BscmMetamodel.create("TransactionPropertiesSpecificationValue");
    }
}
