/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.simulation.results;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationResult;

/**
 * Writes a single result as {"simulationRoundResult": [{"name", "value"}], "generalResults": [...]} and a
 * Monte Carlo result as {"averageSimulationRoundResult": [{"name", "average"}], "generalResults": [...]}.
 * FaultTolerance is an object of throughputDelta and confirmationLatencyDelta.
 */
public class ThreesimSimulationResultSerializer {

    private final Gson json;

    public ThreesimSimulationResultSerializer(final Gson json) {
        this.json = json;
    }

    public String serialize(final SimulationResult result) {
        final JsonObject root = new JsonObject();
        final double geographicalDiversity;
        if (result instanceof final ThreesimSingleSimulationResult single) {
            root.add("simulationRoundResult", metrics(single.roundResult(), "value"));
            geographicalDiversity = single.geographicalDiversity();
        } else if (result instanceof final ThreesimMonteCarloSimulationResult monteCarlo) {
            root.add("averageSimulationRoundResult", metrics(monteCarlo.averageRoundResult(), "average"));
            geographicalDiversity = monteCarlo.geographicalDiversity();
        } else {
            throw new IllegalArgumentException("Unsupported simulation result: " + result);
        }
        final JsonArray generalResults = new JsonArray();
        generalResults.add(metric("GeographicalDiversity", "value", new JsonPrimitive(geographicalDiversity)));
        root.add("generalResults", generalResults);
        return this.json.toJson(root);
    }

    private static JsonArray metrics(final ThreesimRoundResult result, final String key) {
        final JsonArray metrics = new JsonArray();
        metrics.add(metric("ShannonEntropy", key, new JsonPrimitive(result.shannonEntropy())));
        metrics.add(metric("NakamotoCoefficient", key, new JsonPrimitive(result.nakamotoCoefficient())));
        metrics.add(metric("TransactionThroughput", key, new JsonPrimitive(result.transactionThroughput())));
        metrics.add(metric("StaleBlockRate", key, new JsonPrimitive(result.staleBlockRate())));
        final JsonObject faultTolerance = new JsonObject();
        final JsonObject throughputDelta = new JsonObject();
        throughputDelta.addProperty(key, result.throughputDelta());
        faultTolerance.add("throughputDelta", throughputDelta);
        final JsonObject confirmationLatencyDelta = new JsonObject();
        confirmationLatencyDelta.addProperty(key, result.confirmationLatencyDelta());
        faultTolerance.add("confirmationLatencyDelta", confirmationLatencyDelta);
        metrics.add(metric("FaultTolerance", key, faultTolerance));
        return metrics;
    }

    private static JsonObject metric(final String name, final String key, final JsonElement value) {
        final JsonObject metric = new JsonObject();
        metric.addProperty("name", name);
        metric.add(key, value);
        return metric;
    }
}
