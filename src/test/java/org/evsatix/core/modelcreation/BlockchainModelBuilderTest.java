/*
 * Exercises BlockchainModelBuilder.build end to end. It turns a BlockchainModelSpec into a folder
 * of files named Net.<extension>, which ModelFolderIO.load reads back into one EMF ResourceSet for
 * inspection. The default spec yields a single node allocation. Once node groups are added they
 * yield one allocation each, labelled by crash state, region and position. Every invalid spec must
 * throw IllegalArgumentException before anything reaches the disk. The static allocations helper
 * is shared by the other model tests.
 */
package org.evsatix.core.modelcreation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.evsatix.core.modelcreation.BlockchainModelSpec.NodeGroup;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocation;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocationRepository;

class BlockchainModelBuilderTest {

    @TempDir
    Path dir;

    @Test
    void buildsFlatModelFromTheSpecDefaults() throws Exception {
        final Path systemFile = BlockchainModelBuilder.build(new BlockchainModelSpec(), this.dir);

        // build returns the path of the .blockchainsystem file, the one file among those checked
        // below that the callers open.
        assertEquals(this.dir.resolve("Net.blockchainsystem"), systemFile);
        for (final String extension : ModelFolderIO.MODEL_EXTENSIONS) {
            assertTrue(Files.exists(this.dir.resolve("Net." + extension)), extension);
        }
        final List<NodeAllocation> allocations = allocations(ModelFolderIO.load(this.dir));
        assertEquals(1, allocations.size());
        // Labels take the form "Type – entityName", and the entity name carries the crash state,
        // the region and the position 1.
        assertEquals("NodeAllocation – NoCrash-Europe-1", ModelEditingSupport.label(allocations.get(0)));
        // one mining context and the two validators of the flat group
        assertEquals(3, allocations.get(0).getAllocationContexts().size());
    }

    @Test
    void buildsOneAllocationPerNodeGroupInItsRegion() throws Exception {
        final BlockchainModelSpec spec = new BlockchainModelSpec();
        spec.nodeGroups.add(NodeGroup.of("Europe", 4, 400.0, 2));
        // The fifth argument is a crashed-validator count: Asia has 3 validators with 2 crashed,
        // giving the HasCrashes prefix. NodeGroup.of has no such argument and gives NoCrash. The
        // two groups give two allocations, so the flat default group from the first test is not
        // added on top of them.
        spec.nodeGroups.add(new NodeGroup("Asia", 3, 200.0, 3, 2));

        BlockchainModelBuilder.build(spec, this.dir);

        final List<NodeAllocation> allocations = allocations(ModelFolderIO.load(this.dir));
        assertEquals(List.of("NodeAllocation – NoCrash-Europe-1", "NodeAllocation – HasCrashes-Asia-2"),
            allocations.stream().map(ModelEditingSupport::label).toList());
        assertEquals("Asia", allocations.get(1).getGeographicalRegion().getRegionName());
        // one mining context, one healthy and two crashed validators
        assertEquals(4, allocations.get(1).getAllocationContexts().size());
    }

    @Test
    void rejectedSpecThrowsAndLeavesNothingOnDisk() {
        // Each fault breaks one rule. The faults are a zero validator count, a crash count not
        // below the validator count, a region absent from spec.regions, a zero third group value,
        // a hashRateConcentration outside its range on either side, a zero block time, a zero
        // outbound connection count and an empty region list.
        final List<Consumer<BlockchainModelSpec>> faults = List.of(
            spec -> spec.validatorCount = 0,
            spec -> spec.crashedValidators = 2,
            spec -> spec.nodeGroups.add(NodeGroup.of("Mars", 4, 100.0, 1)),
            spec -> spec.nodeGroups.add(new NodeGroup("Asia", 4, 100.0, 1, 1)),
            spec -> spec.nodeGroups.add(NodeGroup.of("Asia", 4, 0.0, 1)),
            spec -> spec.hashRateConcentration = 0.1,
            spec -> spec.hashRateConcentration = 1.5,
            spec -> spec.meanBlockTimeMs = 0,
            spec -> spec.outboundConnections = 0,
            spec -> spec.regions.clear());
        for (final Consumer<BlockchainModelSpec> fault : faults) {
            final BlockchainModelSpec spec = new BlockchainModelSpec();
            fault.accept(spec);
            // The same target is reused for every fault. The assertFalse after each one proves
            // that validation runs before build creates even the folder.
            final Path target = this.dir.resolve("model");
            assertThrows(IllegalArgumentException.class, () -> BlockchainModelBuilder.build(spec, target));
            assertFalse(Files.exists(target));
        }
    }

    /**
     * Takes the root of the first resource with the nodeallocation extension as the
     * NodeAllocationRepository and returns its allocations in document order. orElseThrow fails
     * the calling test when no such file was loaded.
     */
    static List<NodeAllocation> allocations(final ResourceSet resourceSet) {
        return resourceSet.getResources().stream()
            .filter(resource -> resource.getURI().fileExtension().equals("nodeallocation"))
            .map(resource -> (NodeAllocationRepository) resource.getContents().get(0))
            .findFirst().orElseThrow().getNodeAllocations();
    }
}
