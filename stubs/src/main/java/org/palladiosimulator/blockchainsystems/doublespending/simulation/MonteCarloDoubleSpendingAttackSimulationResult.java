/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.doublespending.simulation;

/**
 * The number of rounds of a Monte Carlo attack simulation and the count of each outcome.
 */
public record MonteCarloDoubleSpendingAttackSimulationResult(int numberOfRounds, int attackerWon, int systemWon,
    int ambiguous) {
}
