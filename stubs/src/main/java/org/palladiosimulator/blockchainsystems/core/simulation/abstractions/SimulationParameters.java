/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.core.simulation.abstractions;

public interface SimulationParameters {
    /** The number of blocks that one simulation round mines. */
    long getMaxAllowedBlockchainLength();
}
