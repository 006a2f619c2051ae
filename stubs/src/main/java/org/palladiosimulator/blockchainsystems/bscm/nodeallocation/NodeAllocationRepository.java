/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * NodeAllocationRepository, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodeallocation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface NodeAllocationRepository extends BscmObject {
    default EList<NodeAllocation> getNodeAllocations() {
        return get("nodeAllocations");
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements NodeAllocationRepository {
    }
}
