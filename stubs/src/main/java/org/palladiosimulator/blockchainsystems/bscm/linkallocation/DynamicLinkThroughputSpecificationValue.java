/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * DynamicLinkThroughputSpecificationValue, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.linkallocation;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface DynamicLinkThroughputSpecificationValue extends BscmObject {
    default void setThroughput(long value) {
        set("throughput", value);
    }

    default void setDuration(long value) {
        set("duration", value);
    }

    default void setProbability(double value) {
        set("probability", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements DynamicLinkThroughputSpecificationValue {
    }
}
