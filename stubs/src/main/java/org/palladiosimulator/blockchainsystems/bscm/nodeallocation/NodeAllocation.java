/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the type
 * NodeAllocation, with only the accessors that this project calls.
 */
package org.palladiosimulator.blockchainsystems.bscm.nodeallocation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.palladiosimulator.blockchainsystems.bscm.BscmObject;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalRegion;
import org.palladiosimulator.blockchainsystems.bscm.nodeenvironment.NodeEnvironment;
import org.palladiosimulator.blockchainsystems.bscm.nodesystem.BlockchainSystemNodeSystem;

/**
 * Unlike generated EMF accessors, these methods find their feature by a string name, so a
 * misspelled name compiles and fails only at run time.
 */
public interface NodeAllocation extends BscmObject {
    default void setEntityName(String value) {
        set("entityName", value);
    }

    default void setNodeSystem(BlockchainSystemNodeSystem value) {
        set("nodeSystem", value);
    }

    default NodeEnvironment getNodeAllocationEnvironment() {
        return get("nodeAllocationEnvironment");
    }

    default void setNodeAllocationEnvironment(NodeEnvironment value) {
        set("nodeAllocationEnvironment", value);
    }

    default GeographicalRegion getGeographicalRegion() {
        return get("geographicalRegion");
    }

    default void setGeographicalRegion(GeographicalRegion value) {
        set("geographicalRegion", value);
    }

    default EList<NodeAllocationContext> getAllocationContexts() {
        return get("allocationContexts");
    }

    /** The implementation that the package's factory creates. */
    final class Impl extends DynamicEObjectImpl implements NodeAllocation {
    }
}
