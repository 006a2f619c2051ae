package org.evsatix.core.attack;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.evsatix.core.Activator;
import org.evsatix.core.simulation.AbstractStandaloneSimulator;
import org.evsatix.utils.models.BaseConfig;
import org.evsatix.utils.models.SimulationConfig;
import org.eclipse.core.runtime.Plugin;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationParameters;

/**
 * Standalone entry point that runs a selfish-mining attack simulation.
 *
 * {@link #attackerId()} returns {@code 1}. {@link #createOutputPath} routes output files into
 * {@code result_selfishmining/}.
 */
public class BlockchainTrilemmaAttackStandalone extends AbstractStandaloneSimulator {

    public BlockchainTrilemmaAttackStandalone(String modelProjectName, Class<? extends Plugin> modelProjectActivator) {
        super(modelProjectName, modelProjectActivator);
    }

    /**
     * Starts the attack simulations of the model project {@code args[0]}; the exit status is that
     * of {@link #run()}.
     */
    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("Usage: BlockchainTrilemmaAttackStandalone <model project folder>");
            System.exit(2);
        }
        System.exit(new BlockchainTrilemmaAttackStandalone(args[0], Activator.class).run());
    }

    @Override
    protected String runSimulationFactory(SimulationParameters simulationParameters, SimulationConfig simulationConfig, BaseConfig baseConfig) {
        // A new factory is built on every call, so no simulation state is carried over between
        // runs.
        SelfishMiningSimulationFactory simulationFactory = new SelfishMiningSimulationFactory(
                simulationParameters, simulationConfig, baseConfig);
        return simulationFactory.run();
    }

    @Override
    protected int attackerId() {
        // This fixed value is what this simulator reports through attackerId().
        return 1;
    }

    @Override
    protected Path createOutputPath(int simId, int runId) {
        // Example: simId 3 and runId 7 give result_selfishmining/result_run_3_7.json, relative to
        // the working directory; each simId and runId pair gets its own file.
        return Paths.get("result_selfishmining").resolve("result_run_" + simId + "_" + runId + ".json");
    }

    /**
     * The HK2 OSGi resource locator is not registered on this path.
     */
    @Override
    protected boolean registerHk2OsgiResourceLocator() {
        // Returning false skips registering the HK2 OSGi resource locator when this simulator
        // starts.
        return false;
    }

    /**
     * Initialization failures are reported without a stack trace.
     */
    @Override
    protected boolean printStackTraceOnInitFailure() {
        return false;
    }
}
