/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the reflective
 * base of its typed interfaces, whose accessors read and write the features by name.
 */
package org.palladiosimulator.blockchainsystems.bscm;

import org.eclipse.emf.ecore.EObject;

public interface BscmObject extends EObject {

    @SuppressWarnings("unchecked")
    default <T> T get(final String featureName) {
        // Unlike generated EMF accessors, a feature name the EClass lacks fails only at run time,
        // not at compile time.
        return (T) this.eGet(this.eClass().getEStructuralFeature(featureName));
    }

    default void set(final String featureName, final Object value) {
        this.eSet(this.eClass().getEStructuralFeature(featureName), value);
    }
}
