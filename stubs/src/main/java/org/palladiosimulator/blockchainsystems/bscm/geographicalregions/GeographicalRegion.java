/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * GeographicalRegion, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.geographicalregions;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface GeographicalRegion extends BscmObject {
    default String getRegionName() {
        return get("RegionName");
    }

    default void setRegionName(String value) {
        set("RegionName", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements GeographicalRegion {
    }
}
