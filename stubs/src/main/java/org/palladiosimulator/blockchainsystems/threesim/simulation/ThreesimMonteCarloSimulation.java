/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.simulation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.palladiosimulator.blockchainsystems.core.logging.LogOutputProvider;
import org.palladiosimulator.blockchainsystems.core.simulation.MonteCarloSimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.Simulation;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationResult;
import org.palladiosimulator.blockchainsystems.plugin.simulation.MonteCarloSimulationProgressMonitorAdapter;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystem;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystemFactory;
import org.palladiosimulator.blockchainsystems.threesim.simulation.results.ThreesimMonteCarloSimulationResult;
import org.palladiosimulator.blockchainsystems.threesim.simulation.results.ThreesimRoundResult;

/** numberOfMonteCarloRounds rounds, each on a fresh system; the result holds each metric's mean. */
public class ThreesimMonteCarloSimulation implements Simulation {

    private final MonteCarloSimulationProgressMonitorAdapter progressMonitor;
    private final ThreesimBlockchainSystemFactory factory;
    private final LogOutputProvider logOutputProvider;
    private final int maxAllowedBlockchainLength;
    private final int rounds;
    private final ThreesimSimulationParameters parameters;

    public ThreesimMonteCarloSimulation(final MonteCarloSimulationProgressMonitorAdapter progressMonitor,
        final ThreesimBlockchainSystemFactory factory, final LogOutputProvider logOutputProvider,
        final int maxAllowedBlockchainLength, final MonteCarloSimulationParameters simulationParameters,
        final ThreesimSimulationParameters parameters) {
        this.progressMonitor = progressMonitor;
        this.factory = factory;
        this.logOutputProvider = logOutputProvider;
        this.maxAllowedBlockchainLength = maxAllowedBlockchainLength;
        this.rounds = simulationParameters.getNumberOfMonteCarloRounds();
        this.parameters = parameters;
    }

    @Override
    public SimulationResult run() {
        final Random random = new Random();
        final List<ThreesimRoundResult> results = new ArrayList<>();
        this.progressMonitor.begin(this.rounds);
        for (int round = 0; round < this.rounds; round++) {
            final ThreesimBlockchainSystem system = this.factory.createBlockchainSystem();
            results.add(ThreesimSingleSimulation.round(system, this.logOutputProvider, this.maxAllowedBlockchainLength,
                this.parameters, random));
            this.progressMonitor.roundFinished();
        }
        this.progressMonitor.finish();
        return new ThreesimMonteCarloSimulationResult(this.rounds, ThreesimRoundResult.average(results),
            ThreesimSingleSimulation.geographicalDiversity(this.factory.createBlockchainSystem()));
    }
}
