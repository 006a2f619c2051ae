/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * NodeEnvironment, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodeenvironment;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface NodeEnvironment extends BscmObject {
    default EList<NodeResourceContainer> getResourceContainers() {
        return get("resourceContainers");
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements NodeEnvironment {
    }
}
