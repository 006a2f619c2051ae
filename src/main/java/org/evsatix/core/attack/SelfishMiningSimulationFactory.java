/*
 * Builds one double-spending attack simulation from the resolved blockchain-system factory and
 * runs it on demand. The constructor picks the Monte Carlo variant when the parameters are
 * MonteCarloSimulationParameters and the single-run variant otherwise. run() then executes
 * whichever one was built, prints it to standard output and returns its Gson JSON.
 */
package org.evsatix.core.attack;

import com.google.gson.Gson;

import org.evsatix.core.simulation.BlockchainSystemFactoryResolver;
import org.evsatix.utils.models.BaseConfig;
import org.evsatix.utils.models.SimulationConfig;
import org.palladiosimulator.blockchainsystems.core.simulation.MonteCarloSimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationParameters;
import org.palladiosimulator.blockchainsystems.doublespending.simulation.InterpretedResult;
import org.palladiosimulator.blockchainsystems.doublespending.simulation.MonteCarloDoubleSpendingAttackSimulation;
import org.palladiosimulator.blockchainsystems.doublespending.simulation.MonteCarloDoubleSpendingAttackSimulationResult;
import org.palladiosimulator.blockchainsystems.doublespending.simulation.SingleDoubleSpendingAttackSimulation;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystemFactory;

/**
 * Builds and executes selfish-mining simulation runs.
 */
public class SelfishMiningSimulationFactory {

    /**
     * Exactly one of these two fields is non-null after construction, and run() branches on that.
     */
    private final MonteCarloDoubleSpendingAttackSimulation montecarloSimulation;
    private final SingleDoubleSpendingAttackSimulation singleSimulation;

    public SelfishMiningSimulationFactory(SimulationParameters simulationParameters, SimulationConfig simulationConfig, BaseConfig baseConfig) {
        ThreesimBlockchainSystemFactory blockchainSystemFactory = BlockchainSystemFactoryResolver.resolve(simulationConfig, true);
        LogOutputAttackProviderImpl logOutputProvider = new LogOutputAttackProviderImpl(false, false, "", false,"", 0, "", "", "");
        // The pattern match selects the Monte Carlo variant, which also takes the number of Monte
        // Carlo rounds; any other SimulationParameters type falls through to the single run.
        if (simulationParameters instanceof MonteCarloSimulationParameters parameter) {
            this.montecarloSimulation = new MonteCarloDoubleSpendingAttackSimulation(blockchainSystemFactory, logOutputProvider, new SimulationRoundInterpretationImpl(), null, parameter.getMaxAllowedBlockchainLength(), parameter.getNumberOfMonteCarloRounds());
            this.singleSimulation = null;
        } else {
            // The single run takes only the maximum allowed blockchain length from the generic
            // parameters.
            this.singleSimulation = new SingleDoubleSpendingAttackSimulation(blockchainSystemFactory, logOutputProvider, new SimulationRoundInterpretationImpl(), simulationParameters.getMaxAllowedBlockchainLength());
            this.montecarloSimulation = null;
        }
    }

    /**
     * Serializes the result with a fresh Gson instance, so the returned JSON holds the result
     * object's fields.
     */
    public String run() {
        Gson gson = new Gson();
        if (singleSimulation != null) {
            // The single result is printed through its toString, while the Monte Carlo result
            // below is printed as the same JSON that is returned.
            InterpretedResult result = singleSimulation.run();
            System.out.println("Selfish mining Single result: " + result);
            return gson.toJson(result);
        } else if (montecarloSimulation != null) {
            MonteCarloDoubleSpendingAttackSimulationResult result = montecarloSimulation.run();
            String json = gson.toJson(result);
            System.out.println("Selfish mining MonteCarlo result: " + json);
            return json;
        }
        return null;
    }
}
