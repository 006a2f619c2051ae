/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * NodeBehaviorSpecification, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodesystem;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface NodeBehaviorSpecification extends BscmObject {
    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements NodeBehaviorSpecification {
    }
}
