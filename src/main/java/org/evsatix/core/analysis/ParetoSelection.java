package org.evsatix.core.analysis;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * User-selectable assignment of result metrics to the normative Trilemma axes.
 *
 * <p>Each metric must be registered for the axis it is assigned to and may appear only once per axis.
 * An empty list means the dimension is ignored and therefore never influences optimality in that dimension.
 *
 * @param decentralizationMetrics metric names contributing to decentralization
 * @param securityMetrics metric names contributing to security
 * @param scalabilityMetrics metric names contributing to scalability
 */
public record ParetoSelection(
    List<String> decentralizationMetrics,
    List<String> securityMetrics,
    List<String> scalabilityMetrics
) {

    /**
     * Each axis list is validated and replaced by an immutable copy, so later changes to the
     * caller's lists do not affect the selection.
     */
    public ParetoSelection {
        decentralizationMetrics = validated(decentralizationMetrics, TrilemmaAxis.DECENTRALIZATION);
        securityMetrics = validated(securityMetrics, TrilemmaAxis.SECURITY);
        scalabilityMetrics = validated(scalabilityMetrics, TrilemmaAxis.SCALABILITY);
    }

    /** Default selection: every recognised metric of the registry on its own axis. */
    public static ParetoSelection all() {
        return new ParetoSelection(
            namesFor(TrilemmaAxis.DECENTRALIZATION),
            namesFor(TrilemmaAxis.SECURITY),
            namesFor(TrilemmaAxis.SCALABILITY)
        );
    }

    public List<String> metricsFor(final TrilemmaAxis axis) {
        return switch (axis) {
            case DECENTRALIZATION -> this.decentralizationMetrics;
            case SECURITY -> this.securityMetrics;
            case SCALABILITY -> this.scalabilityMetrics;
        };
    }

    /**
     * The all() selection is built from the registry itself, so it always passes validation.
     */
    private static List<String> namesFor(final TrilemmaAxis axis) {
        return TrilemmaMetricRegistry.forAxis(axis).stream().map(MetricContribution::metricName).toList();
    }

    private static List<String> validated(final List<String> metricNames, final TrilemmaAxis axis) {
        // A null list is rejected; an empty list is valid and means the axis is ignored.
        Objects.requireNonNull(
            metricNames,
            "metric list for axis " + axis
                + " must not be null (use an empty list to ignore the axis)"
        );
        final Set<String> seen = new HashSet<>();
        for (final String name : metricNames) {
            // A duplicate name is rejected before the registry lookup, so the same metric cannot
            // be averaged twice on one axis.
            if (!seen.add(name)) {
                throw new IllegalArgumentException("duplicate metric '" + name + "' in selection for axis " + axis);
            }
            final MetricContribution contribution = TrilemmaMetricRegistry.forName(name).orElseThrow(() ->
                new IllegalArgumentException("unknown metric '" + name + "' in selection for axis " + axis + " (not registered in TrilemmaMetricRegistry)")
            );
            // A metric is accepted only on the axis the registry assigns to it.
            if (contribution.axis() != axis) {
                throw new IllegalArgumentException("metric '" + name + "' belongs to axis " + contribution.axis()
                    + ", not " + axis);
            }
        }
        return List.copyOf(metricNames);
    }
}
