/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.simulation.results;

import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationResult;

/** The means over the rounds of a Monte Carlo simulation, with the general result GeographicalDiversity. */
public record ThreesimMonteCarloSimulationResult(int rounds, ThreesimRoundResult averageRoundResult,
    double geographicalDiversity) implements SimulationResult {
}
