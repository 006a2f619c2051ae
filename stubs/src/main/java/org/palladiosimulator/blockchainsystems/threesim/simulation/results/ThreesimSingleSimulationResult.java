/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.simulation.results;

import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationResult;

/** The result of one round, with the general result GeographicalDiversity. */
public record ThreesimSingleSimulationResult(ThreesimRoundResult roundResult, double geographicalDiversity)
    implements SimulationResult {
}
