package org.evsatix.core.analysis;

import java.util.List;
import java.util.Optional;

/**
 * Registry: which analysis-result metrics shape which Blockchain Trilemma axis.
 *
 * Each entry names a metric, the axis it contributes to and whether a higher
 * value is better for that axis. The fault-tolerance entries combine the
 * metric name and the delta name with {@link #DELTA_SEPARATOR}.
 */
public final class TrilemmaMetricRegistry {

    private TrilemmaMetricRegistry() {
    }

    /**
     * Together with the separator this forms the composite names used for the fault-tolerance
     * entries, e.g. "FaultTolerance • throughputDelta".
     */
    public static final String FAULT_TOLERANCE = "FaultTolerance";
    public static final String THROUGHPUT_DELTA = "throughputDelta";
    public static final String CONFIRMATION_LATENCY_DELTA = "confirmationLatencyDelta";
    /**
     * The separator is part of the lookup key: forName compares names with equals, so changing
     * these characters changes every composite name callers must pass.
     */
    public static final String DELTA_SEPARATOR = " • ";
    public static final String FAULT_TOLERANCE_THROUGHPUT_DELTA =
            FAULT_TOLERANCE + DELTA_SEPARATOR + THROUGHPUT_DELTA;
    public static final String FAULT_TOLERANCE_CONFIRMATION_LATENCY_DELTA =
            FAULT_TOLERANCE + DELTA_SEPARATOR + CONFIRMATION_LATENCY_DELTA;

    /**
     * Order matters: forAxis keeps declaration order and forName returns the first match, so if a
     * name were listed twice only its first entry would be found.
     */
    public static final List<MetricContribution> CONTRIBUTIONS = List.of(
            // Decentralization
            new MetricContribution("ShannonEntropy", TrilemmaAxis.DECENTRALIZATION, true),
            new MetricContribution("NakamotoCoefficient", TrilemmaAxis.DECENTRALIZATION, true),
            new MetricContribution("GeographicalDiversity", TrilemmaAxis.DECENTRALIZATION, true),
            new MetricContribution("GiniCoefficient", TrilemmaAxis.DECENTRALIZATION, false),
            new MetricContribution("HerfindahlHirschmanIndex", TrilemmaAxis.DECENTRALIZATION, false),
            // Security
            new MetricContribution("AvailabilitySecurity", TrilemmaAxis.SECURITY, true),
            new MetricContribution("Reliability", TrilemmaAxis.SECURITY, true),
            new MetricContribution("Consistency", TrilemmaAxis.SECURITY, false),
            new MetricContribution("StaleBlockRate", TrilemmaAxis.SECURITY, false),
            new MetricContribution(FAULT_TOLERANCE_THROUGHPUT_DELTA, TrilemmaAxis.SECURITY, false),
            new MetricContribution(FAULT_TOLERANCE_CONFIRMATION_LATENCY_DELTA, TrilemmaAxis.SECURITY, false),
            // Scalability
            new MetricContribution("TransactionThroughput", TrilemmaAxis.SCALABILITY, true),
            new MetricContribution("AvailabilityScalability", TrilemmaAxis.SCALABILITY, true)
    );

    /** Returns all metric contributions for {@code axis} in declaration order. */
    public static List<MetricContribution> forAxis(TrilemmaAxis axis) {
        // An axis with no entries yields an empty list, never null; the list returned comes from
        // toList and cannot be modified.
        return CONTRIBUTIONS.stream()
                .filter(c -> c.axis() == axis)
                .toList();
    }

    /**
     * Returns the first contribution with the given metric name. An empty optional means the metric name is unknown.
     */
    public static Optional<MetricContribution> forName(String metricName) {
        // A null name gives an empty result rather than an exception, because equals is called on
        // the stored name.
        return CONTRIBUTIONS.stream()
                .filter(c -> c.metricName().equals(metricName))
                .findFirst();
    }
}
