/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.serialization;

import com.google.gson.Gson;

/** The shared Gson of the simulations. */
public enum ThreesimSerializers {
    INSTANCE;

    private final Gson json = new Gson();

    public Gson getJson() {
        return this.json;
    }
}
