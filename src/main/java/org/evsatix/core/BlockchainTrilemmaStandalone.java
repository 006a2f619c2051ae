package org.evsatix.core;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.evsatix.core.simulation.AbstractStandaloneSimulator;
import org.evsatix.utils.models.BaseConfig;
import org.evsatix.utils.models.SimulationConfig;
import org.eclipse.core.runtime.Plugin;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationResult;
import org.palladiosimulator.blockchainsystems.threesim.serialization.ThreesimSerializers;
import org.palladiosimulator.blockchainsystems.threesim.simulation.results.ThreesimSimulationResultSerializer;

/**
 * Standalone-Simulator für die Trilemma-Simulationen.
 *
 * <p>Die Simulation wird über die {@link TrilemmaSimulationFactory} erzeugt, welche abhängig von den
 * Simulationsparametern entweder eine einzelne Simulation oder einen Monte-Carlo-Ablauf durchführt. Das Ergebnis
 * wird als JSON serialisiert.</p>
 *
 * <p>Die Ergebnisdateien werden in dem über die Systemeigenschaft {@code evsatix.resultsDir} angegebenen
 * Verzeichnis abgelegt (Standard: {@code indiv_json}).</p>
 */
public class BlockchainTrilemmaStandalone extends AbstractStandaloneSimulator {

    public BlockchainTrilemmaStandalone(final String modelProjectName,
        final Class<? extends Plugin> modelProjectActivator) {
        super(modelProjectName, modelProjectActivator);
    }

    /**
     * Startet die Trilemma-Simulationen des Modellprojekts {@code args[0]}; der Exit-Status ist der von
     * {@link #run()}.
     */
    public static void main(final String[] args) {
        if (args.length < 1) {
            System.err.println("Usage: BlockchainTrilemmaStandalone <model project folder>");
            System.exit(2);
        }
        System.exit(new BlockchainTrilemmaStandalone(args[0], Activator.class).run());
    }

    /**
     * The factory decides between a single run and a Monte Carlo run from the runtime type of
     * simulationParameters, and the result is returned as a JSON string.
     */
    @Override
    protected String runSimulationFactory(final SimulationParameters simulationParameters,
        final SimulationConfig simulationConfig,
        final BaseConfig baseConfig) {
        final TrilemmaSimulationFactory simulationFactory =
            new TrilemmaSimulationFactory(simulationParameters, simulationConfig, baseConfig);

        final SimulationResult result = simulationFactory.run();

        final ThreesimSimulationResultSerializer serializer =
            new ThreesimSimulationResultSerializer(ThreesimSerializers.INSTANCE.getJson());
        return serializer.serialize(result);
    }

    /**
     * This simulator always reports attacker id 0.
     */
    @Override
    protected int attackerId() {
        return 0;
    }

    /**
     * The results directory defaults to "indiv_json" relative to the working directory. For
     * example, simId 3 and runId 7 give "indiv_json/result_run_3_7.json".
     */
    @Override
    protected Path createOutputPath(final int simId, final int runId) {
        final String resultsDir = System.getProperty("evsatix.resultsDir", "indiv_json");
        return Paths.get(resultsDir).resolve("result_run_" + simId + "_" + runId + ".json");
    }

}
