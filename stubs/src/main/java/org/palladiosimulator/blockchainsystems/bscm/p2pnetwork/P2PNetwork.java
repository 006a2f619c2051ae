/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * P2PNetwork, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.p2pnetwork;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;

public interface P2PNetwork extends BscmObject {
    default EObject getTopology() {
        return get("topology");
    }

    default void setTopology(EObject value) {
        set("topology", value);
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements P2PNetwork {
    }
}
