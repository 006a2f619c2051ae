/*
 * Builds a default model into a relative folder and checks that the loader resolves the system
 * file together with its sibling files, reading values reached through the system's references.
 */
package org.evsatix.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.evsatix.core.modelcreation.BlockchainModelBuilder;
import org.evsatix.core.modelcreation.BlockchainModelSpec;
import org.junit.jupiter.api.Test;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystem;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.ConnectedSubgraphsNetworkTopology;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.SubgraphNodeTemplate;

class BlockchainSystemModelLoaderTest {

    @Test
    void loadsTheSystemWithItsSiblingFiles() throws Exception {
        // A relative folder: the references between the files must still be saved relative to them.
        final Path systemFile = BlockchainModelBuilder.build(new BlockchainModelSpec(), Paths.get("loader-model"));

        // The path is passed as a string, still relative to the working directory.
        final BlockchainSystem system = new BlockchainSystemModelLoader().load(systemFile.toString());

        // The expected values are those the default BlockchainModelSpec produces.
        assertEquals(429_000.0, system.getSpecification().getMeanBlockTime());
        final SubgraphNodeTemplate template = ((ConnectedSubgraphsNetworkTopology) system.getNetwork().getTopology())
            .getSubgraphs().get(0).getNodeTemplates().get(0);
        // Reaching the region name requires following the template's allocation reference.
        assertEquals(10, template.getNumberOfNodeOccurences());
        assertEquals("Europe", template.getAllocation().getGeographicalRegion().getRegionName());
        assertEquals(3, system.getGeographicalRegionsSpecification().getRegions().size());
    }
}
