/*
 * Checks that BlockchainSystemFactoryResolver.resolve turns the modelPath of a SimulationConfig
 * into a factory whose createBlockchainSystem builds a ThreesimBlockchainSystem. The boolean
 * argument decides whether node 0 reports attacker() as true. A missing model file makes resolve
 * itself throw.
 */
package org.evsatix.core.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.evsatix.core.modelcreation.BlockchainModelBuilder;
import org.evsatix.core.modelcreation.BlockchainModelSpec;
import org.evsatix.utils.models.SimulationConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystem;

class BlockchainSystemFactoryResolverTest {

    @Test
    void resolvesTheModelOfTheConfigWithOrWithoutAttacker(@TempDir final Path dir) throws Exception {
        final SimulationConfig config = new SimulationConfig();
        config.modelPath = BlockchainModelBuilder.build(new BlockchainModelSpec(), dir).toString();

        final ThreesimBlockchainSystem attacked = BlockchainSystemFactoryResolver.resolve(config, true)
            .createBlockchainSystem();
        // The default spec yields ten nodes, with node 0 flagged when the flag is requested.
        assertEquals(10, attacked.nodes().size());
        assertTrue(attacked.nodes().get(0).attacker());
        assertEquals(false,
            BlockchainSystemFactoryResolver.resolve(config, false).createBlockchainSystem().nodes().get(0).attacker());

        config.modelPath = dir.resolve("Missing.blockchainsystem").toString();
        // The failure comes from resolve itself, before any createBlockchainSystem call, since
        // only resolve runs inside assertThrows.
        assertThrows(RuntimeException.class, () -> BlockchainSystemFactoryResolver.resolve(config, false));
    }
}
