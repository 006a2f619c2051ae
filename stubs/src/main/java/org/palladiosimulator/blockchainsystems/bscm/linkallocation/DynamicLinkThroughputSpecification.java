/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * DynamicLinkThroughputSpecification, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.linkallocation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface DynamicLinkThroughputSpecification extends BscmObject {
    default EList<DynamicLinkThroughputSpecificationValue> getValues() {
        return get("values");
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements DynamicLinkThroughputSpecification {
    }
}
