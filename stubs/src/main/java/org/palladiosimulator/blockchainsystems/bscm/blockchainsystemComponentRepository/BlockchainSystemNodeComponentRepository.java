/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BlockchainSystemNodeComponentRepository, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface BlockchainSystemNodeComponentRepository extends BscmObject {
    default EList<BlockchainSystemNodeComponent> getComponents() {
        return get("components");
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements BlockchainSystemNodeComponentRepository {
    }
}
