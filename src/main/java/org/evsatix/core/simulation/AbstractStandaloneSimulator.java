/*
 * Runs every configured simulation of a model project headlessly and leaves one JSON record per
 * run. run() boots the embedded framework in a new temporary storage folder, optionally installs
 * the resource-locator bundle, and starts the given activator. Only when all of that succeeds does
 * runSimulations() read the config and loop over simulations and runs. Subclasses supply the
 * simulation itself, the attacker id and the output path, and may turn off the locator bundle or
 * the stack trace. Once a framework exists, stop() is reached on every path out of run().
 */
package org.evsatix.core.simulation;

import com.google.common.io.MoreFiles;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.core.runtime.Plugin;
import org.evsatix.utils.models.BaseConfig;
import org.evsatix.utils.models.SimulationConfig;
import org.glassfish.hk2.osgiresourcelocator.ServiceLoader.ProviderFactory;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.palladiosimulator.blockchainsystems.core.simulation.MonteCarloSimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.SingleSimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationParameters;

/**
 * Basis der Standalone-Simulatoren: führt die Simulationen eines Modellprojekts außerhalb von Eclipse aus.
 *
 * <p>Startet ein eingebettetes OSGi-Framework (Equinox) und darin den Plug-in-Activator, liest
 * {@code <modelProjectName>/simulation-config.json}
 * ({@code {"baseConfig": {...}, "simulations": [{...}, ...]}}) und schreibt für jeden Lauf jeder
 * Simulation einen Laufdatensatz {@code {"simId", "runId", "attackerId", "simulationResult"}} nach
 * {@link #createOutputPath(int, int)}. simId ist die Position der Simulation in der Liste, runId
 * nummeriert alle Läufe der Datei, beide ab 1.</p>
 */
public abstract class AbstractStandaloneSimulator {

    private static final Gson GSON = new Gson();

    /**
     * Folder of the model project, resolved against the working directory because Paths.get
     * receives it as given.
     */
    private final String modelProjectName;
    /**
     * Instantiated by reflection in run(), so the class needs a no-argument constructor.
     */
    private final Class<? extends Plugin> modelProjectActivator;

    protected AbstractStandaloneSimulator(final String modelProjectName,
        final Class<? extends Plugin> modelProjectActivator) {
        this.modelProjectName = modelProjectName;
        this.modelProjectActivator = modelProjectActivator;
    }

    /** Runs one simulation and returns its result as JSON. */
    protected abstract String runSimulationFactory(SimulationParameters simulationParameters,
        SimulationConfig simulationConfig, BaseConfig baseConfig);

    protected abstract int attackerId();

    /**
     * Parent folders of the returned path are created before writing, and a file already there is
     * overwritten.
     */
    protected abstract Path createOutputPath(int simId, int runId);

    /** Whether the HK2 OSGi resource locator is installed into the framework as a bundle. */
    protected boolean registerHk2OsgiResourceLocator() {
        return true;
    }

    protected boolean printStackTraceOnInitFailure() {
        return true;
    }

    /**
     * @return 0 when every run succeeded, else 1
     */
    public int run() {
        Framework framework = null;
        Path storage = null;
        try {
            storage = Files.createTempDirectory("evsatix-osgi");
            // The first FrameworkFactory found on the classpath is used; if there is none,
            // orElseThrow fails and the catch below reports an initialization failure.
            framework = ServiceLoader.load(FrameworkFactory.class).findFirst().orElseThrow()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
            framework.start();
            if (this.registerHk2OsgiResourceLocator()) {
                // the locator's jar, found from one of its classes on the classpath
                framework.getBundleContext().installBundle(
                    ProviderFactory.class.getProtectionDomain().getCodeSource().getLocation().toString()).start();
            }
            // The activator starts only after the locator bundle has been started, and it receives
            // the framework's own bundle context.
            this.modelProjectActivator.getDeclaredConstructor().newInstance().start(framework.getBundleContext());
        } catch (final Exception e) {
            System.err.println("Initialization failed: " + e.getMessage());
            if (this.printStackTraceOnInitFailure()) {
                e.printStackTrace();
            }
            // The finally block below is never reached on this path, so the framework, if created,
            // is stopped here.
            stop(framework, storage);
            return 1;
        }
        try {
            return this.runSimulations();
        } finally {
            stop(framework, storage);
        }
    }

    private int runSimulations() {
        final Path projectDir = Paths.get(this.modelProjectName);
        final Path configFile = projectDir.resolve("simulation-config.json");
        final JsonObject config;
        final BaseConfig baseConfig;
        final SimulationConfig[] simulations;
        try {
            // A config that is not a JSON object makes getAsJsonObject throw, and the catch below
            // turns that into status 1.
            config = JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
            baseConfig = GSON.fromJson(config.get("baseConfig"), BaseConfig.class);
            simulations = GSON.fromJson(config.get("simulations"), SimulationConfig[].class);
        } catch (final IOException | RuntimeException e) {
            System.err.println("Could not read " + configFile.toAbsolutePath() + ": " + e);
            return 1;
        }

        // Once any run fails the status stays 1, but the remaining runs are still attempted.
        int status = 0;
        // runId counts across all simulations: with runs of 2 and 3, simulation 1 writes runIds 1
        // and 2 and simulation 2 writes 3 to 5.
        int runId = 0;
        for (int simId = 1; simId <= simulations.length; simId++) {
            final SimulationConfig simulationConfig = simulations[simId - 1];
            // The config object itself is changed, so runSimulationFactory sees the resolved path;
            // resolve keeps an absolute modelPath as it is.
            simulationConfig.modelPath = projectDir.resolve(simulationConfig.modelPath).toString();
            // Any monteCarloRounds above 0 selects Monte Carlo; 0 or a negative count gives a
            // single simulation.
            final SimulationParameters parameters = simulationConfig.monteCarloRounds > 0
                ? new MonteCarloSimulationParameters(simulationConfig.maxAllowedBlockchainLength,
                    simulationConfig.monteCarloRounds)
                : new SingleSimulationParameters(simulationConfig.maxAllowedBlockchainLength);
            for (int run = 0; run < simulationConfig.runs; run++) {
                // Incremented before the try, so a failed run still uses up its number.
                runId++;
                try {
                    final JsonObject record = new JsonObject();
                    record.addProperty("simId", simId);
                    record.addProperty("runId", runId);
                    record.addProperty("attackerId", this.attackerId());
                    // The returned string is parsed so the record embeds it as a JSON tree, not as
                    // an escaped string; any exception from the simulation, the parsing or the
                    // writing fails only this run.
                    record.add("simulationResult",
                        JsonParser.parseString(this.runSimulationFactory(parameters, simulationConfig, baseConfig)));
                    final Path outputPath = this.createOutputPath(simId, runId);
                    Files.createDirectories(outputPath.toAbsolutePath().getParent());
                    Files.writeString(outputPath, GSON.toJson(record));
                    System.out.println("Simulation " + simId + ", run " + runId + ": wrote " + outputPath);
                } catch (final Exception e) {
                    System.err.println("Simulation " + simId + ", run " + runId + " failed: " + e);
                    status = 1;
                }
            }
        }
        return status;
    }

    /** Stops the framework and deletes its storage folder. */
    private static void stop(final Framework framework, final Path storage) {
        if (framework == null) {
            return;
        }
        try {
            framework.stop();
            // Waits up to 10 seconds; waitForStop returns rather than throws on timeout, so the
            // storage is deleted either way.
            framework.waitForStop(10_000);
            MoreFiles.deleteRecursively(storage);
        } catch (final Exception e) {
            // Errors here are only printed, so the status that run() returns is unchanged.
            System.err.println("Could not stop the OSGi framework or delete its storage: " + e);
        }
    }
}
