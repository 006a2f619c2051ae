/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.simulation.results;

import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * The metrics of one round, or their means over several rounds.
 *
 * @param shannonEntropy -K times the sum of s ln s over the nodes' block shares s
 * @param nakamotoCoefficient the fewest nodes whose block shares exceed the threshold
 * @param transactionThroughput transactions per second
 * @param staleBlockRate 1 - exp(-latency / meanBlockTime)
 * @param throughputDelta the throughput lost to the crashed validators
 * @param confirmationLatencyDelta the confirmation latency they add, in ms
 */
public record ThreesimRoundResult(double shannonEntropy, double nakamotoCoefficient, double transactionThroughput,
    double staleBlockRate, double throughputDelta, double confirmationLatencyDelta) {

    public static ThreesimRoundResult average(final List<ThreesimRoundResult> results) {
        return new ThreesimRoundResult(mean(results, ThreesimRoundResult::shannonEntropy),
            mean(results, ThreesimRoundResult::nakamotoCoefficient),
            mean(results, ThreesimRoundResult::transactionThroughput),
            mean(results, ThreesimRoundResult::staleBlockRate), mean(results, ThreesimRoundResult::throughputDelta),
            mean(results, ThreesimRoundResult::confirmationLatencyDelta));
    }

    private static double mean(final List<ThreesimRoundResult> results,
        final ToDoubleFunction<ThreesimRoundResult> metric) {
        return results.stream().mapToDouble(metric).average().orElse(Double.NaN);
    }
}
