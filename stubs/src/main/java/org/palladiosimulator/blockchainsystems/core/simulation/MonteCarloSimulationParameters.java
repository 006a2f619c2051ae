/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.core.simulation;

/** Parameters of a Monte Carlo simulation: numberOfMonteCarloRounds rounds of the given length. */
public class MonteCarloSimulationParameters extends SingleSimulationParameters {

    private final int numberOfMonteCarloRounds;

    public MonteCarloSimulationParameters(final long maxAllowedBlockchainLength, final int numberOfMonteCarloRounds) {
        super(maxAllowedBlockchainLength);
        this.numberOfMonteCarloRounds = numberOfMonteCarloRounds;
    }

    public int getNumberOfMonteCarloRounds() {
        return this.numberOfMonteCarloRounds;
    }
}
