package org.evsatix.core.simulation;

import org.eclipse.emf.ecore.EObject;
import org.evsatix.core.BlockchainSystemModelLoader;
import org.evsatix.utils.models.SimulationConfig;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystem;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.ConnectedSubgraphsNetworkTopology;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystemFactory;

/**
 * Lädt das Modell einer Simulationskonfiguration und erzeugt die passende BlockchainSystem-Factory.
 */
public final class BlockchainSystemFactoryResolver {

    private BlockchainSystemFactoryResolver() {
    }

    /**
     * @param simulationConfig configuration whose modelPath names the .blockchainsystem file
     * @param attack whether node 0 of the created systems is an attacker
     * @return the factory for the model's connected-subgraphs topology
     */
    public static ThreesimBlockchainSystemFactory resolve(final SimulationConfig simulationConfig, final boolean attack) {
        // modelPath is used as given. The standalone simulator has already resolved it against the
        // project folder.
        final BlockchainSystem model = new BlockchainSystemModelLoader().load(simulationConfig.modelPath);
        final EObject topology = model.getNetwork().getTopology();
        // A missing topology fails here too, and the message then reads "null".
        if (!(topology instanceof ConnectedSubgraphsNetworkTopology)) {
            throw new IllegalStateException("Unsupported network topology: "
                + (topology == null ? null : topology.eClass().getName()));
        }
        return new ThreesimBlockchainSystemFactory(model, attack);
    }
}
