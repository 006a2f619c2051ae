/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * NodeResourceContainer, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodeenvironment;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface NodeResourceContainer extends BscmObject {
    default double getResourcePower() {
        return get("resourcePower");
    }

    default void setResourcePower(double value) {
        set("resourcePower", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements NodeResourceContainer {
    }
}
