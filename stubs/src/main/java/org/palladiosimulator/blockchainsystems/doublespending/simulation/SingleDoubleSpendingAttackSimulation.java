/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.doublespending.simulation;

import java.util.Random;

import org.palladiosimulator.blockchainsystems.core.logging.LogOutputProvider;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystem;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystemFactory;

/**
 * One attack round on a fresh system: each block goes to the attacker's private chain with the
 * attacker's (node 0's) hash share, else to the honest chain; then every honest node votes for the
 * longer chain, on a tie for one of the two at random.
 */
public class SingleDoubleSpendingAttackSimulation {

    private final ThreesimBlockchainSystemFactory factory;
    private final LogOutputProvider logOutputProvider;
    private final SimulationRoundInterpretation roundInterpretation;
    private final long maxAllowedBlockchainLength;

    public SingleDoubleSpendingAttackSimulation(final ThreesimBlockchainSystemFactory factory,
        final LogOutputProvider logOutputProvider, final SimulationRoundInterpretation roundInterpretation,
        final long maxAllowedBlockchainLength) {
        this.factory = factory;
        this.logOutputProvider = logOutputProvider;
        this.roundInterpretation = roundInterpretation;
        this.maxAllowedBlockchainLength = maxAllowedBlockchainLength;
    }

    public InterpretedResult run() {
        return this.roundInterpretation.interpret(round(this.factory.createBlockchainSystem(), this.logOutputProvider,
            this.maxAllowedBlockchainLength, new Random()));
    }

    static SimulationRoundResult round(final ThreesimBlockchainSystem system, final LogOutputProvider logOutputProvider,
        final long blocks, final Random random) {
        final double attackerShare = system.nodes().get(0).hashShare();
        long attackerChain = 0;
        long honestChain = 0;
        for (long block = 1; block <= blocks; block++) {
            final boolean attacker = random.nextDouble() < attackerShare;
            if (attacker) {
                attackerChain++;
            } else {
                honestChain++;
            }
            if (logOutputProvider != null) {
                logOutputProvider.log("Block " + block + " mined on the " + (attacker ? "attacker's" : "honest") + " chain");
            }
        }
        int attackerWonVotes = 0;
        int systemWonVotes = 0;
        for (int node = 1; node < system.nodes().size(); node++) {
            if (attackerChain > honestChain || attackerChain == honestChain && random.nextBoolean()) {
                attackerWonVotes++;
            } else {
                systemWonVotes++;
            }
        }
        return new SimulationRoundResult(attackerWonVotes, systemWonVotes);
    }
}
