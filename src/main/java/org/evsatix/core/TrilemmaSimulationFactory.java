/*
 * Builds one Threesim simulation from the given parameters and configurations, then hands every
 * run() call to it. The constructor first resolves a ThreesimBlockchainSystemFactory from the
 * simulation config and calls createBlockchainSystem on it. It then converts the maximum chain
 * length, maps the BaseConfig thresholds into ThreesimSimulationParameters and obtains a log
 * output provider. Finally it picks the simulation type from the runtime class of the parameters.
 * The object keeps no other state, so all work after construction happens inside the chosen
 * simulation.
 */
package org.evsatix.core;

import org.evsatix.core.simulation.BlockchainSystemFactoryResolver;
import org.evsatix.utils.models.BaseConfig;
import org.evsatix.utils.models.SimulationConfig;
import org.eclipse.core.runtime.CoreException;
import org.palladiosimulator.blockchainsystems.core.simulation.MonteCarloSimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.SingleSimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.Simulation;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationResult;
import org.palladiosimulator.blockchainsystems.plugin.logging.LogOutputProviderImpl;
import org.palladiosimulator.blockchainsystems.plugin.simulation.MonteCarloSimulationProgressMonitorAdapter;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystemFactory;
import org.palladiosimulator.blockchainsystems.threesim.serialization.ThreesimSerializers;
import org.palladiosimulator.blockchainsystems.threesim.simulation.ThreesimMonteCarloSimulation;
import org.palladiosimulator.blockchainsystems.threesim.simulation.ThreesimSimulationParameters;
import org.palladiosimulator.blockchainsystems.threesim.simulation.ThreesimSingleSimulation;

/**
 * Factory zur Erzeugung der Threesim-Simulations-Instanzen.
 *
 * <p>Basiert auf der übergebenen Simulationskonfiguration und dem BlockchainSystemFactoryResolver. Gemäß der
 * übergebenen Simulationsparameter stehen folgende Simulationsmodi zur Verfügung:</p>
 *
 * <ul>
 * <li>{@link org.palladiosimulator.blockchainsystems.core.simulation.SingleSimulationParameters}
 * {@code ->} ThreesimSingleSimulation</li>
 * <li>{@link org.palladiosimulator.blockchainsystems.core.simulation.MonteCarloSimulationParameters}
 * {@code ->} ThreesimMonteCarloSimulation</li>
 * </ul>
 */
public class TrilemmaSimulationFactory implements Simulation {

    /**
     * Set once in the constructor to either the Monte Carlo or the single simulation; run() only
     * delegates here.
     */
    private final Simulation simulation;

    /**
     * The factory handed to the simulation is the same instance on which createBlockchainSystem
     * has already been called. The simulation is also built only after the length, the Threesim
     * parameters and the log provider are ready.
     */
    public TrilemmaSimulationFactory(final SimulationParameters simulationParameters,
        final SimulationConfig simulationConfig, final BaseConfig baseConfig) {

        // Resolve and create the correct factory
        final ThreesimBlockchainSystemFactory blockchainSystemFactory = BlockchainSystemFactoryResolver.resolve(simulationConfig, false);
        blockchainSystemFactory.createBlockchainSystem();
        // Math.toIntExact throws ArithmeticException instead of wrapping when the long does not
        // fit an int, e.g. 3000000000 fails here while 500000 passes unchanged.
        final int maxAllowedBlockchainLength = Math.toIntExact(simulationParameters.getMaxAllowedBlockchainLength());
        final ThreesimSimulationParameters threesimParams = buildThreesimParameters(baseConfig);
        // If createLogOutputProvider hit a CoreException, this is null and is passed to the
        // simulation as is.
        final LogOutputProviderImpl logOutputProvider = createLogOutputProvider();

        // Create the correct simulation based on parameter type
        if (simulationParameters instanceof final MonteCarloSimulationParameters monteCarloParameters) {
            // The pattern variable binds the already cast Monte Carlo parameters. The progress
            // monitor adapter is built with a null argument.
            this.simulation = new ThreesimMonteCarloSimulation(new MonteCarloSimulationProgressMonitorAdapter(null), blockchainSystemFactory, logOutputProvider, maxAllowedBlockchainLength,
                monteCarloParameters, threesimParams
            );
        } else { // SingleSimulationParameters
            // Every parameter type that is not Monte Carlo lands here. The cast throws
            // ClassCastException during construction unless the object is a
            // SingleSimulationParameters.
            this.simulation = new ThreesimSingleSimulation(blockchainSystemFactory, logOutputProvider, maxAllowedBlockchainLength,
                (SingleSimulationParameters) simulationParameters, threesimParams
            );
        }
    }

    @Override
    public SimulationResult run() {
        // No result is cached, so the returned value comes straight from the simulation chosen in
        // the constructor.
        return this.simulation.run();
    }

    private ThreesimSimulationParameters buildThreesimParameters(final BaseConfig baseConfig) {
        // The four BaseConfig fields are passed positionally, so their order must match the
        // ThreesimSimulationParameters constructor: failure throughput threshold, Shannon entropy
        // K, Nakamoto coefficient threshold, reliability observation timespan.
        return new ThreesimSimulationParameters(baseConfig.failureThroughputThreshold, baseConfig.shannonEntropyK,
            baseConfig.nakamotoCoefficientThreshold, baseConfig.reliabilityObservationTimespan
        );
    }

    private LogOutputProviderImpl createLogOutputProvider() {
        try {
            // Reads the provider from the launch configuration using the shared JSON serializer
            // and a null second argument. A CoreException is only printed, and execution falls
            // through to return null.
            return LogOutputProviderImpl.Companion.fromLaunchConfiguration(ThreesimSerializers.INSTANCE.getJson(), null);
        } catch (final CoreException e) {
            e.printStackTrace();
        }
        return null;
    }
}
