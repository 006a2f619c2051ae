/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * LinkAllocation, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.linkallocation;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface LinkAllocation extends BscmObject {
    default DynamicLinkLatencySpecification getLatencySpecification() {
        return get("latencySpecification");
    }

    default void setLatencySpecification(DynamicLinkLatencySpecification value) {
        set("latencySpecification", value);
    }

    /**
     * These two have setters but no getters here, unlike a generated EMF interface.
     */
    default void setThroughputSpecification(DynamicLinkThroughputSpecification value) {
        set("throughputSpecification", value);
    }

    default void setBandwidthSpecification(BandwidthSpecification value) {
        set("bandwidthSpecification", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements LinkAllocation {
    }
}
