/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * ConnectivitySpecification, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.p2pnetwork;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.LinkAllocation;

public interface ConnectivitySpecification extends BscmObject {
    default void setNumberOfInbound(int value) {
        set("numberOfInbound", value);
    }

    default void setNumberOfOutBound(int value) {
        set("numberOfOutBound", value);
    }

    default void setInBoundLinkAllocationSpecification(LinkAllocation value) {
        set("inBoundLinkAllocationSpecification", value);
    }

    default void setOutBoundLinkAllocationSpecification(LinkAllocation value) {
        set("outBoundLinkAllocationSpecification", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements ConnectivitySpecification {
    }
}
