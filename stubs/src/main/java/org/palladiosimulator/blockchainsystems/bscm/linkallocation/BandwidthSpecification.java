/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * BandwidthSpecification, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.linkallocation;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface BandwidthSpecification extends BscmObject {
    default void setBandwidth(double value) {
        set("bandwidth", value);
    }

    default void setHeterogeneityLinkTarget(double value) {
        set("heterogeneityLinkTarget", value);
    }

    default void setHeterogeneityNodeTarget(double value) {
        set("heterogeneityNodeTarget", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements BandwidthSpecification {
    }
}
