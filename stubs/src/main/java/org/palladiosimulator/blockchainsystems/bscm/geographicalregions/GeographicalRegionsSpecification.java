/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * GeographicalRegionsSpecification, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.geographicalregions;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface GeographicalRegionsSpecification extends BscmObject {
    default EList<GeographicalRegion> getRegions() {
        return get("regions");
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements GeographicalRegionsSpecification {
    }
}
