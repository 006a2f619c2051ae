package org.evsatix.utils.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * Gson-Abbildung der Laufdatensätze, die die Standalone-Simulatoren schreiben, und der darin
 * enthaltenen Simulationsergebnisse.
 */
public final class SimulationData {

    private SimulationData() {
    }

    /** One run record: {"simId", "runId", "attackerId", "simulationResult"}. */
    public static class SimulationRun {
        private int simId;
        private int runId;
        private int attackerId;
        /**
         * Null when the record has no simulationResult.
         */
        private SimulationResult simulationResult;

        public int getRunId() {
            return this.runId;
        }

        public SimulationResult getSimulationResult() {
            return this.simulationResult;
        }
    }

    /** Averages of a Monte Carlo simulation, or the values of a single round, and general results. */
    public static class SimulationResult {
        /**
         * A Monte Carlo result fills the averages, a single round fills the round values; the
         * other list stays null. So does generalResults when it is absent.
         */
        private List<AverageMetric> averageSimulationRoundResult;
        private List<RoundMetric> simulationRoundResult;
        private List<GeneralResult> generalResults;

        public List<AverageMetric> getAverageSimulationRoundResult() {
            return this.averageSimulationRoundResult;
        }

        public List<RoundMetric> getSimulationRoundResult() {
            return this.simulationRoundResult;
        }

        public List<GeneralResult> getGeneralResults() {
            return this.generalResults;
        }
    }

    /** A metric averaged over Monte Carlo rounds: a number, or an object such as FaultTolerance. */
    public static class AverageMetric {
        private String name;
        /**
         * Kept as raw JSON because it is either a number or an object, and it is decoded only on
         * request.
         */
        private JsonElement average;

        public String getName() {
            return this.name;
        }

        /** The average, or null when it is not a number. */
        public Double getAverageAsDouble() {
            // 3 gives 3.0. A FaultTolerance object gives null, and so does a string such as "3".
            return asDouble(this.average);
        }

        public AverageFaultToleranceValue getAverageAsFaultTolerance(final Gson gson) {
            // The average must be an object; Gson throws JsonSyntaxException for a number.
            return gson.fromJson(this.average, AverageFaultToleranceValue.class);
        }
    }

    /** A metric of a single round: a number, or an object such as FaultTolerance. */
    public static class RoundMetric {
        private String name;
        private JsonElement value;

        public String getName() {
            return this.name;
        }

        /** The value, or null when it is not a number. */
        public Double getValueAsDouble() {
            return asDouble(this.value);
        }

        public FaultToleranceValue getValueAsFaultTolerance(final Gson gson) {
            return gson.fromJson(this.value, FaultToleranceValue.class);
        }
    }

    public static class GeneralResult {
        private String name;
        /**
         * A Double, so a result without a value, such as a bare Reliability, reads as null and not
         * 0.0.
         */
        private Double value;

        public String getName() {
            return this.name;
        }

        public Double getValue() {
            return this.value;
        }
    }

    public static class FaultToleranceValue {
        private MetricDelta throughputDelta;
        private MetricDelta confirmationLatencyDelta;

        public MetricDelta getThroughputDelta() {
            return this.throughputDelta;
        }

        public MetricDelta getConfirmationLatencyDelta() {
            return this.confirmationLatencyDelta;
        }
    }

    public static class MetricDelta {
        /**
         * A primitive, so a missing value reads as 0.0.
         */
        private double value;

        public double getValue() {
            return this.value;
        }
    }

    public static class AverageFaultToleranceValue {
        private AverageMetricDelta throughputDelta;
        private AverageMetricDelta confirmationLatencyDelta;

        public AverageMetricDelta getThroughputDelta() {
            return this.throughputDelta;
        }

        public AverageMetricDelta getConfirmationLatencyDelta() {
            return this.confirmationLatencyDelta;
        }
    }

    public static class AverageMetricDelta {
        private double average;

        public double getAverage() {
            return this.average;
        }
    }

    private static Double asDouble(final JsonElement element) {
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()
            ? element.getAsDouble() : null;
    }
}
