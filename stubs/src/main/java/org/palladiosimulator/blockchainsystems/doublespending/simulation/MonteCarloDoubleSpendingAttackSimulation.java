/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.doublespending.simulation;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import org.eclipse.core.runtime.IProgressMonitor;
import org.palladiosimulator.blockchainsystems.core.logging.LogOutputProvider;
import org.palladiosimulator.blockchainsystems.plugin.simulation.MonteCarloSimulationProgressMonitorAdapter;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystemFactory;

/** Rounds of SingleDoubleSpendingAttackSimulation, each on a fresh system; counts each outcome. */
public class MonteCarloDoubleSpendingAttackSimulation {

    private final ThreesimBlockchainSystemFactory factory;
    private final LogOutputProvider logOutputProvider;
    private final SimulationRoundInterpretation roundInterpretation;
    private final MonteCarloSimulationProgressMonitorAdapter progressMonitor;
    private final long maxAllowedBlockchainLength;
    private final int rounds;

    public MonteCarloDoubleSpendingAttackSimulation(final ThreesimBlockchainSystemFactory factory,
        final LogOutputProvider logOutputProvider, final SimulationRoundInterpretation roundInterpretation,
        final IProgressMonitor progressMonitor, final long maxAllowedBlockchainLength, final int rounds) {
        this.factory = factory;
        this.logOutputProvider = logOutputProvider;
        this.roundInterpretation = roundInterpretation;
        this.progressMonitor = new MonteCarloSimulationProgressMonitorAdapter(progressMonitor);
        this.maxAllowedBlockchainLength = maxAllowedBlockchainLength;
        this.rounds = rounds;
    }

    public MonteCarloDoubleSpendingAttackSimulationResult run() {
        final Random random = new Random();
        final Map<InterpretedResult, Integer> counts = new EnumMap<>(InterpretedResult.class);
        this.progressMonitor.begin(this.rounds);
        for (int round = 0; round < this.rounds; round++) {
            counts.merge(this.roundInterpretation.interpret(SingleDoubleSpendingAttackSimulation.round(
                this.factory.createBlockchainSystem(), this.logOutputProvider, this.maxAllowedBlockchainLength,
                random)), 1, Integer::sum);
            this.progressMonitor.roundFinished();
        }
        this.progressMonitor.finish();
        return new MonteCarloDoubleSpendingAttackSimulationResult(this.rounds,
            counts.getOrDefault(InterpretedResult.AttackerWon, 0), counts.getOrDefault(InterpretedResult.SystemWon, 0),
            counts.getOrDefault(InterpretedResult.Ambiguous, 0));
    }
}
