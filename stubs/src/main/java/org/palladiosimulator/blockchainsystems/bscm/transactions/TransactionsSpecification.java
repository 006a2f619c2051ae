/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * TransactionsSpecification, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.transactions;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface TransactionsSpecification extends BscmObject {
    default double getMeanTransactionCreationInterval() {
        return get("meanTransactionCreationInterval");
    }

    default void setMeanTransactionCreationInterval(double value) {
        set("meanTransactionCreationInterval", value);
    }

    default TransactionPropertiesSpecification getTransactionPropertiesSpecification() {
        return get("transactionPropertiesSpecification");
    }

    default void setTransactionPropertiesSpecification(TransactionPropertiesSpecification value) {
        set("transactionPropertiesSpecification", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements TransactionsSpecification {
    }
}
