/*
 * Runs the two standalone entry points, BlockchainTrilemmaStandalone and
 * BlockchainTrilemmaAttackStandalone, on a project folder holding a built model and a
 * simulation-config.json with two simulations. Each is constructed with the project path and an
 * activator class, and run() returns an exit code. The code is 0 on success, and 1 when the
 * activator fails to start or the config file is missing. The tests read the JSON result files,
 * named after simulation and run numbers, and pass the trilemma records to ParetoAnalyzer. They
 * also watch LogBroadcaster events and stderr.
 */
package org.evsatix.core.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import org.eclipse.core.runtime.Plugin;
import org.evsatix.core.Activator;
import org.evsatix.core.BlockchainTrilemmaStandalone;
import org.evsatix.core.analysis.ParetoAnalyzer;
import org.evsatix.core.analysis.ParetoPoint;
import org.evsatix.core.attack.BlockchainTrilemmaAttackStandalone;
import org.evsatix.core.logging.LogBroadcaster;
import org.evsatix.core.logging.LogEvent;
import org.evsatix.core.logging.LogSubscriber;
import org.evsatix.core.modelcreation.BlockchainModelBuilder;
import org.evsatix.core.modelcreation.BlockchainModelSpec;
import org.evsatix.utils.models.SimulationData.SimulationRun;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;

class AbstractStandaloneSimulatorTest {

    @TempDir
    Path project;

    /** An activator whose start fails. */
    public static class FailingActivator extends Plugin {
        /**
         * The thrown message is what the failure test expects to see on stderr after
         * "Initialization failed: ".
         */
        @Override
        public void start(final BundleContext context) throws Exception {
            throw new IllegalStateException("activator refused");
        }
    }

    @BeforeEach
    void buildModelProject() throws Exception {
        BlockchainModelBuilder.build(new BlockchainModelSpec(), this.project.resolve("model"));
        // Both simulations use the same model, which the relative modelPath locates inside the
        // project folder, and the same chain length cap of 50. Only the second sets
        // monteCarloRounds to 5, which gives its results the averaged and counted forms checked
        // below.
        Files.writeString(this.project.resolve("simulation-config.json"), """
            {"baseConfig": {"shannonEntropyK": 1.0, "nakamotoCoefficientThreshold": 51.0},
             "simulations": [
               {"modelPath": "model/Net.blockchainsystem", "maxAllowedBlockchainLength": 50},
               {"modelPath": "model/Net.blockchainsystem", "maxAllowedBlockchainLength": 50, "monteCarloRounds": 5}]}
            """);
    }

    private static JsonObject record(final Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /**
     * Counts entries named evsatix-osgi* in the system temp directory. Comparing the count before
     * and after a run shows whether the run deleted the OSGi storage folder it created.
     */
    private static long osgiStorageFolders() throws Exception {
        try (Stream<Path> files = Files.list(Paths.get(System.getProperty("java.io.tmpdir")))) {
            return files.filter(file -> file.getFileName().toString().startsWith("evsatix-osgi")).count();
        }
    }

    @Test
    void trilemmaStandaloneWritesOneRecordPerRun() throws Exception {
        final long storageFolders = osgiStorageFolders();
        final Path results = this.project.resolve("results");
        final List<LogEvent> events = new CopyOnWriteArrayList<>();
        final LogSubscriber subscriber = events::add;
        LogBroadcaster.subscribe(subscriber);
        // The trilemma results directory comes from the evsatix.resultsDir system property. It is
        // cleared in finally so that the setting cannot leak into the other tests.
        System.setProperty("evsatix.resultsDir", results.toString());
        try {
            assertEquals(0, new BlockchainTrilemmaStandalone(this.project.toString(), Activator.class).run());
        } finally {
            System.clearProperty("evsatix.resultsDir");
            LogBroadcaster.unsubscribe(subscriber);
        }
        assertEquals(storageFolders, osgiStorageFolders(), "the OSGi storage folder is deleted");

        // The single run's record is result_run_1_1 with simId 1 and runId 1. The Monte Carlo
        // simulation's record is result_run_2_2, so run ids keep counting across simulations.
        final JsonObject single = record(results.resolve("result_run_1_1.json"));
        assertEquals(List.of(1, 1, 0), List.of(single.get("simId").getAsInt(), single.get("runId").getAsInt(),
            single.get("attackerId").getAsInt()));
        assertEquals("ShannonEntropy", single.getAsJsonObject("simulationResult")
            .getAsJsonArray("simulationRoundResult").get(0).getAsJsonObject().get("name").getAsString());
        final JsonObject monteCarlo = record(results.resolve("result_run_2_2.json"));
        // The Monte Carlo record holds an averageSimulationRoundResult array with five entries.
        assertEquals(5, monteCarlo.getAsJsonObject("simulationResult").getAsJsonArray("averageSimulationRoundResult")
            .size());

        final Gson gson = new Gson();
        final List<SimulationRun> runs = List.of(gson.fromJson(single, SimulationRun.class),
            gson.fromJson(monteCarlo, SimulationRun.class));
        // The records parse back into SimulationRun with Gson. ParetoAnalyzer keeps both runs and
        // returns them by runId, 1 then 2.
        assertEquals(List.of(1, 2), ParetoAnalyzer.analyze(runs).stream().map(ParetoPoint::runId).toList());
        // The Activator, started in the framework, installed the ConsoleBroadcaster.
        assertTrue(events.stream().anyMatch(event -> event.loggerName().equals("System.out")
            && event.message().startsWith("Simulation 2, run 2: wrote")), events::toString);
    }

    @Test
    void attackStandaloneWritesItsOutcomes() throws Exception {
        // The attack standalone writes to result_selfishmining under the working directory. The
        // two files are deleted first so that the reads below cannot pass on output left by an
        // earlier run.
        final Path results = Paths.get("result_selfishmining");
        Files.deleteIfExists(results.resolve("result_run_1_1.json"));
        Files.deleteIfExists(results.resolve("result_run_2_2.json"));

        assertEquals(0, new BlockchainTrilemmaAttackStandalone(this.project.toString(), Activator.class).run());

        final JsonObject single = record(results.resolve("result_run_1_1.json"));
        assertEquals(1, single.get("attackerId").getAsInt());
        // A single attack run stores one outcome string out of three possible values.
        assertTrue(List.of("AttackerWon", "SystemWon", "Ambiguous")
            .contains(single.get("simulationResult").getAsString()));
        final JsonObject counts = record(results.resolve("result_run_2_2.json")).getAsJsonObject("simulationResult");
        // The five-round run stores counts instead: numberOfRounds is 5, and the three outcome
        // counts add up to 5, so each round is counted under exactly one outcome.
        assertEquals(5, counts.get("numberOfRounds").getAsInt());
        assertEquals(5, counts.get("attackerWon").getAsInt() + counts.get("systemWon").getAsInt()
            + counts.get("ambiguous").getAsInt());
    }

    @Test
    void failedStartOrMissingConfigReturnsOne() throws Exception {
        // System.err is swapped for each standalone and restored in finally, since otherwise the
        // replacement would capture the output of every later test.
        final PrintStream err = System.err;
        final ByteArrayOutputStream trilemmaErr = new ByteArrayOutputStream();
        final ByteArrayOutputStream attackErr = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(trilemmaErr, true));
            assertEquals(1, new BlockchainTrilemmaStandalone(this.project.toString(), FailingActivator.class).run());
            System.setErr(new PrintStream(attackErr, true));
            assertEquals(1, new BlockchainTrilemmaAttackStandalone(this.project.toString(), FailingActivator.class)
                .run());
        } finally {
            System.setErr(err);
        }
        // On a failed start the trilemma standalone prints the message followed by a stack trace,
        // while the attack standalone prints only the message line.
        assertTrue(trilemmaErr.toString().startsWith("Initialization failed: activator refused"));
        assertTrue(trilemmaErr.toString().contains("at org.evsatix"), "stack trace printed");
        assertEquals("Initialization failed: activator refused", attackErr.toString().strip());

        Files.delete(this.project.resolve("simulation-config.json"));
        // Even with a working activator, the attack standalone returns 1 once
        // simulation-config.json is gone.
        assertEquals(1, new BlockchainTrilemmaAttackStandalone(this.project.toString(), Activator.class).run());
    }
}
