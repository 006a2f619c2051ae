package org.evsatix.utils.models;

/**
 * Konfiguration einer Simulation, gelesen mit Gson aus der Liste {@code simulations} der
 * {@code simulation-config.json}.
 */
public class SimulationConfig {

    /** The .blockchainsystem file, relative to the model project folder. */
    public String modelPath;
    /**
     * A field missing from the JSON keeps its initial value: modelPath null, numbers 0, and runs
     * 1, because Gson uses the no-argument constructor.
     */
    public long maxAllowedBlockchainLength;
    /** 0: a single simulation; more: a Monte Carlo simulation of that many rounds. */
    public int monteCarloRounds;
    /** How often the simulation is run. */
    public int runs = 1;
}
