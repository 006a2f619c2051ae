/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.core.simulation;

import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationParameters;

/** Parameters of a simulation of one round. */
public class SingleSimulationParameters implements SimulationParameters {

    private final long maxAllowedBlockchainLength;

    public SingleSimulationParameters(final long maxAllowedBlockchainLength) {
        this.maxAllowedBlockchainLength = maxAllowedBlockchainLength;
    }

    @Override
    public long getMaxAllowedBlockchainLength() {
        return this.maxAllowedBlockchainLength;
    }
}
