/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * DynamicLinkLatencySpecificationValue, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.linkallocation;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface DynamicLinkLatencySpecificationValue extends BscmObject {
    default long getLatency() {
        return get("latency");
    }

    default void setLatency(long value) {
        set("latency", value);
    }

    default void setDuration(long value) {
        set("duration", value);
    }

    default double getProbability() {
        return get("probability");
    }

    default void setProbability(double value) {
        set("probability", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements DynamicLinkLatencySpecificationValue {
    }
}
