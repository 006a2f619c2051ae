/*
 * Scores simulation runs on the three trilemma axes and marks which runs no other run dominates.
 * First it extracts one metric map per run and drops runs that yield no metrics. Next it records
 * each metric's minimum and maximum over the kept runs. Each selected metric is then min-max
 * normalized into a 0 to 1 score, where higher is always better, and averaged per axis. An
 * all-pairs dominance check fills the two flags of each ParetoPoint. Points come back in the same
 * order as the kept runs.
 */
package org.evsatix.core.analysis;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.evsatix.utils.models.SimulationData.AverageFaultToleranceValue;
import org.evsatix.utils.models.SimulationData.AverageMetric;
import org.evsatix.utils.models.SimulationData.AverageMetricDelta;
import org.evsatix.utils.models.SimulationData.FaultToleranceValue;
import org.evsatix.utils.models.SimulationData.GeneralResult;
import org.evsatix.utils.models.SimulationData.MetricDelta;
import org.evsatix.utils.models.SimulationData.RoundMetric;
import org.evsatix.utils.models.SimulationData.SimulationResult;
import org.evsatix.utils.models.SimulationData.SimulationRun;

/**
 * Berechnet Pareto-Optimalität über normierte Trilemma-Metriken.
 */
public final class ParetoAnalyzer {

    /**
     * This tolerance decides when a metric range counts as empty and when two axis scores count as
     * equal during dominance checks.
     */
    private static final double EPSILON = 1e-9;
    /**
     * Score used for a metric whose range is empty. It is also used for an axis when the run has
     * none of that axis's selected metrics.
     */
    private static final double NEUTRAL = 0.5;
    /**
     * Used only to decode fault tolerance values that carry no plain numeric value.
     */
    private static final Gson GSON = new Gson();

    private ParetoAnalyzer() {
    }

    /**
     * @param runs abgeschlossene Datenmodell-Atome
     * @return axis scores and non-dominated marker for every analysable run
     */
    public static List<ParetoPoint> analyze(final List<SimulationRun> runs) {
        // The default selection puts every registered metric on its registered axis.
        return analyze(runs, ParetoSelection.all());
    }

    /**
     * @param runs abgeschlossene Datenmodell-Atome
     * @param selection validated metric-to-axis assignment
     * @return axis scores and non-dominated marker for every analysable run
     */
    public static List<ParetoPoint> analyze(final List<SimulationRun> runs, final ParetoSelection selection) {
        // A null selection throws NullPointerException. Null or empty runs instead yield an empty
        // list.
        Objects.requireNonNull(selection, "selection must not be null");
        if (runs == null || runs.isEmpty()) {
            return List.of();
        }

        // These two lists are parallel: index i of both refers to the same run. Runs whose
        // extraction is empty (null run, null result, no usable metric) get no ParetoPoint at all.
        final List<SimulationRun> analysable = new ArrayList<>();
        final List<Map<String, Double>> metricValues = new ArrayList<>();
        for (final SimulationRun run : runs) {
            final Map<String, Double> values = extractMetrics(run);
            if (!values.isEmpty()) {
                analysable.add(run);
                metricValues.add(values);
            }
        }
        if (analysable.isEmpty()) {
            return List.of();
        }

        // Maps each metric name to {min, max} over the kept runs that have it, e.g. values 2, 5, 3
        // give {2, 5}. A run lacking a metric does not widen that metric's range.
        final Map<String, double[]> minMax = new HashMap<>();
        for (final Map<String, Double> values : metricValues) {
            for (final Map.Entry<String, Double> entry : values.entrySet()) {
                final double value = entry.getValue();
                minMax.merge(entry.getKey(), new double[]{value, value}, (current, added) ->
                    new double[]{Math.min(current[0], value), Math.max(current[1], value)});
            }
        }

        // One row per kept run. Columns are indexed by TrilemmaAxis ordinal, matching the order of
        // the axis arrays compared in dominates.
        final double[][] scores = new double[analysable.size()][TrilemmaAxis.values().length];
        for (int index = 0; index < analysable.size(); index++) {
            final Map<String, Double> values = metricValues.get(index);
            for (final TrilemmaAxis axis : TrilemmaAxis.values()) {
                scores[index][axis.ordinal()] = aggregateAxis(axis, selection, values, minMax);
            }
        }

        // dominated[i] is set when some other run dominates run i, and dominatesAny[i] when run i
        // dominates some other run. The full n-by-n loop checks both directions for each ordered
        // pair, and runs with equal score vectors dominate neither.
        final boolean[] dominated = new boolean[analysable.size()];
        final boolean[] dominatesAny = new boolean[analysable.size()];
        for (int first = 0; first < analysable.size(); first++) {
            for (int second = 0; second < analysable.size(); second++) {
                if (first == second) {
                    continue;
                }
                if (dominates(scores[second], scores[first])) {
                    dominated[first] = true;
                }
                if (dominates(scores[first], scores[second])) {
                    dominatesAny[first] = true;
                }
            }
        }

        final List<ParetoPoint> points = new ArrayList<>(analysable.size());
        for (int index = 0; index < analysable.size(); index++) {
            // paretoOptimal is simply the negation of dominated, so a run that ties with every
            // other run is still optimal.
            points.add(new ParetoPoint(
                analysable.get(index).getRunId(),
                scores[index][TrilemmaAxis.DECENTRALIZATION.ordinal()],
                scores[index][TrilemmaAxis.SECURITY.ordinal()],
                scores[index][TrilemmaAxis.SCALABILITY.ordinal()],
                !dominated[index],
                dominatesAny[index]
            ));
        }
        return points;
    }

    /**
     * @param runs abgeschlossene Datenmodell-Atome
     * @return ausschließlich nicht-dominierte Produktkonfigurationen
     */
    public static List<ParetoPoint> paretoFront(final List<SimulationRun> runs) {
        // Always uses the default selection, then keeps only the non-dominated points.
        return analyze(runs).stream().filter(ParetoPoint::paretoOptimal).toList();
    }

    /**
     * Averaged results take precedence; per-round results are read only when the average list is
     * null or empty. Entries with both a name and a numeric value are stored, and a later entry
     * with the same name overwrites an earlier one. General results then only fill names that are
     * still missing.
     */
    private static Map<String, Double> extractMetrics(final SimulationRun run) {
        final Map<String, Double> values = new HashMap<>();
        if (run == null) {
            return values;
        }

        final SimulationResult result = run.getSimulationResult();
        if (result == null) {
            return values;
        }

        final List<AverageMetric> averageResults = result.getAverageSimulationRoundResult();
        if (averageResults != null && !averageResults.isEmpty()) {
            for (final AverageMetric metric : averageResults) {
                final Double value = metric.getAverageAsDouble();
                if (metric.getName() != null && value != null) {
                    values.put(metric.getName(), value);
                } else if (TrilemmaMetricRegistry.FAULT_TOLERANCE.equals(metric.getName())) {
                    putAverageFaultTolerance(values, metric.getAverageAsFaultTolerance(GSON));
                }
            }
        } else {
            final List<RoundMetric> roundResults = result.getSimulationRoundResult();
            if (roundResults != null) {
                for (final RoundMetric metric : roundResults) {
                    final Double value = metric.getValueAsDouble();
                    if (metric.getName() != null && value != null) {
                        values.put(metric.getName(), value);
                    } else if (TrilemmaMetricRegistry.FAULT_TOLERANCE.equals(metric.getName())) {
                        putFaultTolerance(values, metric.getValueAsFaultTolerance(GSON));
                    }
                }
            }
        }

        final List<GeneralResult> generalResults = result.getGeneralResults();
        if (generalResults != null) {
            for (final GeneralResult metric : generalResults) {
                if (metric.getName() != null && metric.getValue() != null) {
                    // putIfAbsent ensures that an average or round value already stored wins over
                    // a general result of the same name.
                    values.putIfAbsent(metric.getName(), metric.getValue());
                }
            }
        }
        return values;
    }

    /**
     * A null value adds nothing. Each of the two deltas is stored only when present, so a run may
     * end up with one delta and not the other.
     */
    private static void putAverageFaultTolerance(final Map<String, Double> values,
        final AverageFaultToleranceValue value) {
        if (value == null) {
            return;
        }
        final AverageMetricDelta throughput = value.getThroughputDelta();
        if (throughput != null) {
            values.put(TrilemmaMetricRegistry.FAULT_TOLERANCE_THROUGHPUT_DELTA, throughput.getAverage());
        }
        final AverageMetricDelta latency = value.getConfirmationLatencyDelta();
        if (latency != null) {
            values.put(TrilemmaMetricRegistry.FAULT_TOLERANCE_CONFIRMATION_LATENCY_DELTA, latency.getAverage());
        }
    }

    private static void putFaultTolerance(final Map<String, Double> values, final FaultToleranceValue value) {
        if (value == null) {
            return;
        }
        final MetricDelta throughput = value.getThroughputDelta();
        if (throughput != null) {
            values.put(TrilemmaMetricRegistry.FAULT_TOLERANCE_THROUGHPUT_DELTA, throughput.getValue());
        }
        final MetricDelta latency = value.getConfirmationLatencyDelta();
        if (latency != null) {
            values.put(TrilemmaMetricRegistry.FAULT_TOLERANCE_CONFIRMATION_LATENCY_DELTA, latency.getValue());
        }
    }

    /**
     * Returns the mean of the normalized scores of the selected metrics that this run actually
     * has; missing metrics are skipped. For example, scores 0.2 and 0.8 give 0.5. orElseThrow
     * cannot fail for a selection, because its constructor has already checked that every name is
     * registered.
     */
    private static double aggregateAxis(
        final TrilemmaAxis axis,
        final ParetoSelection selection,
        final Map<String, Double> values,
        final Map<String, double[]> minMax
        ) {
        final List<String> selectedMetricNames = selection.metricsFor(axis);
        if (selectedMetricNames.isEmpty()) {
            // Keine Metrik für diese Achse: alle Läufe erhalten denselben Wert, die Achse beeinflusst die
            // Dominanz damit nicht.
            return 0;
        }
        double sum = 0.0;
        int count = 0;
        for (final String metricName : selectedMetricNames) {
            final MetricContribution contribution = TrilemmaMetricRegistry.forName(metricName).orElseThrow();
            final Double rawValue = values.get(metricName);
            if (rawValue == null) {
                continue;
            }
            // The range is never null here, because every metric present in a run's values was
            // merged into minMax.
            final double[] range = minMax.get(metricName);
            sum += normalize(rawValue, range[0], range[1], contribution.higherIsBetter());
            count++;
        }
        return count == 0 ? NEUTRAL : sum / count;
    }

    /**
     * Example: with min 10, max 30 and value 15 the result is 0.25, or 0.75 when lower raw values
     * are better. Ranges narrower than EPSILON, such as a metric where all runs share the same
     * value, score NEUTRAL.
     */
    private static double normalize(
        final double value,
        final double min,
        final double max,
        final boolean higherIsBetter
        ) {
        if (max - min < EPSILON) {
            return NEUTRAL;
        }
        final double normalized = (value - min) / (max - min);
        return higherIsBetter ? normalized : 1.0 - normalized;
    }

    /**
     * The first vector dominates the second when no axis is worse by more than EPSILON and at
     * least one axis is better by more than EPSILON. For example, {0.6, 0.5, 0.5} dominates {0.4,
     * 0.5, 0.5}, but not the other way round. The loop stops at the first worse axis.
     */
    private static boolean dominates(final double[] first, final double[] second) {
        boolean atLeastAsGoodEverywhere = true;
        boolean strictlyBetterSomewhere = false;
        for (int axis = 0; axis < first.length; axis++) {
            if (first[axis] < second[axis] - EPSILON) {
                atLeastAsGoodEverywhere = false;
                break;
            }
            if (first[axis] > second[axis] + EPSILON) {
                strictlyBetterSomewhere = true;
            }
        }
        return atLeastAsGoodEverywhere && strictlyBetterSomewhere;
    }
}
