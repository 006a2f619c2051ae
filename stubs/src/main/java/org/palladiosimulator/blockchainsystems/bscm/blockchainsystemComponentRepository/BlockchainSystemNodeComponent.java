/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BlockchainSystemNodeComponent, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository;

import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface BlockchainSystemNodeComponent extends BscmObject {
    default void setEntityName(String value) {
        set("entityName", value);
    }
}
