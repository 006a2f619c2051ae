/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.simulation;

/**
 * @param failureThroughputThreshold not read by the stand-in
 * @param shannonEntropyK the factor K of the Shannon entropy
 * @param nakamotoCoefficientThreshold the share, in percent, that the Nakamoto coefficient's nodes exceed
 * @param reliabilityObservationTimespan not read by the stand-in
 */
public record ThreesimSimulationParameters(double failureThroughputThreshold, double shannonEntropyK,
    double nakamotoCoefficientThreshold, double reliabilityObservationTimespan) {
}
