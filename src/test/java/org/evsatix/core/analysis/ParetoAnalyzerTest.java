/*
 * Tests ParetoAnalyzer on four hand-written run records parsed with Gson: one Monte Carlo run, two
 * single-round runs that differ only in throughput, and one with an empty result. It checks the
 * scored points and the front under the default selection and a custom ParetoSelection. It also
 * checks the empty outcomes for absent input and the checks on metric lists.
 */
package org.evsatix.core.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.util.List;

import org.evsatix.utils.models.SimulationData.SimulationRun;
import org.junit.jupiter.api.Test;

class ParetoAnalyzerTest {

    /**
     * Numbers appear both as integers and as decimals, and FaultTolerance is a nested object of
     * averages. The general results repeat ShannonEntropy and hold a Reliability entry with no
     * value.
     */
    private static final String MONTE_CARLO = """
        {"simId": 1, "runId": 1, "attackerId": 0, "simulationResult": {"averageSimulationRoundResult": [
          {"name": "ShannonEntropy", "average": 2.0}, {"name": "NakamotoCoefficient", "average": 3},
          {"name": "TransactionThroughput", "average": 10}, {"name": "StaleBlockRate", "average": 0.01},
          {"name": "FaultTolerance", "average": {"throughputDelta": {"average": 1}, "confirmationLatencyDelta": {"average": 100}}}],
          "generalResults": [{"name": "GeographicalDiversity", "value": 1.0}, {"name": "ShannonEntropy", "value": 0.0},
            {"name": "Reliability"}]}}
        """;

    /**
     * The throughput is inserted with %s, so 20 becomes 20.0 in the JSON; all other values are
     * fixed.
     */
    private static SimulationRun single(final int runId, final double throughput) {
        return new Gson().fromJson("""
            {"simId": 2, "runId": %d, "attackerId": 0, "simulationResult": {"simulationRoundResult": [
              {"name": "ShannonEntropy", "value": 1.0}, {"name": "NakamotoCoefficient", "value": 2},
              {"name": "TransactionThroughput", "value": %s}, {"name": "StaleBlockRate", "value": 0.02},
              {"name": "FaultTolerance", "value": {"throughputDelta": {"value": 2}, "confirmationLatencyDelta": {"value": 200}}}],
              "generalResults": [{"name": "GeographicalDiversity", "value": 0.5}]}}
            """.formatted(runId, throughput), SimulationRun.class);
    }

    private static List<SimulationRun> runs() {
        final Gson gson = new Gson();
        // Run ids are 1 to 4 in order; run 4 has neither a simId nor any metric list.
        return List.of(gson.fromJson(MONTE_CARLO, SimulationRun.class), single(2, 20), single(3, 15),
            gson.fromJson("{\"runId\": 4, \"simulationResult\": {}}", SimulationRun.class));
    }

    @Test
    void scoresRunsAndFindsTheParetoFront() {
        // The run without metrics (4) is dropped; the general ShannonEntropy of run 1 does not
        // override its average, its general result without a value is skipped, and its
        // FaultTolerance deltas count for security.
        assertEquals(List.of(
            new ParetoPoint(1, 1.0, 1.0, 0.0, true, false),
            new ParetoPoint(2, 0.0, 0.0, 1.0, true, true),
            new ParetoPoint(3, 0.0, 0.0, 0.5, false, false)), ParetoAnalyzer.analyze(runs()));
        // Run 3 is left out of the front. Its expected third value of 0.5 sits where its
        // throughput of 15 sits between run 1's 10 and run 2's 20.
        assertEquals(List.of(1, 2), ParetoAnalyzer.paretoFront(runs()).stream().map(ParetoPoint::runId).toList());
    }

    @Test
    void selectionThatIgnoresAnAxisChangesTheFront() {
        // With the third list empty, every point's third value becomes 0.0 and only run 1 keeps
        // both flags set.
        final ParetoSelection selection = new ParetoSelection(List.of("ShannonEntropy"),
            List.of(TrilemmaMetricRegistry.FAULT_TOLERANCE_THROUGHPUT_DELTA), List.of());
        assertEquals(List.of(
            new ParetoPoint(1, 1.0, 1.0, 0.0, true, true),
            new ParetoPoint(2, 0.0, 0.0, 0.0, false, false),
            new ParetoPoint(3, 0.0, 0.0, 0.0, false, false)), ParetoAnalyzer.analyze(runs(), selection));
    }

    @Test
    void noAnalysableRunsGiveNoPoints() {
        // A null list is accepted and, like an empty list or one holding only run 4, yields no
        // points.
        assertTrue(ParetoAnalyzer.analyze(null).isEmpty());
        assertTrue(ParetoAnalyzer.analyze(List.of()).isEmpty());
        assertTrue(ParetoAnalyzer.analyze(runs().subList(3, 4)).isEmpty());
    }

    @Test
    void selectionRejectsInvalidMetricLists() {
        // A null list is rejected with NullPointerException rather than IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> new ParetoSelection(null, List.of(), List.of()));
        final IllegalArgumentException duplicate = assertThrows(IllegalArgumentException.class,
            () -> new ParetoSelection(List.of("ShannonEntropy", "ShannonEntropy"), List.of(), List.of()));
        assertTrue(duplicate.getMessage().startsWith("duplicate metric"));
        final IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
            () -> new ParetoSelection(List.of(), List.of("Latency"), List.of()));
        assertTrue(unknown.getMessage().startsWith("unknown metric"));
        // Each list accepts only metrics of its own axis, so StaleBlockRate is refused in the
        // third list.
        final IllegalArgumentException wrongAxis = assertThrows(IllegalArgumentException.class,
            () -> new ParetoSelection(List.of(), List.of(), List.of("StaleBlockRate")));
        assertTrue(wrongAxis.getMessage().contains("belongs to axis SECURITY"));
    }
}
