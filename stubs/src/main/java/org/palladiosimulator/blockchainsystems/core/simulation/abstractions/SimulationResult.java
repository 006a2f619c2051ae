/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.core.simulation.abstractions;

/** The result of a simulation; ThreesimSimulationResultSerializer writes it as JSON. */
public interface SimulationResult {
}
