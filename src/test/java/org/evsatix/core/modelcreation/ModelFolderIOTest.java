/*
 * Tests ModelFolderIO's round trip. load reads every model file of a folder into one ResourceSet
 * with references across files resolved, saveAll writes edits back, and findBlockchainSystemFile
 * chooses the entry file. A second test checks the IOException messages for a folder without model
 * files and for a file that is not valid XMI.
 */
package org.evsatix.core.modelcreation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocation;

class ModelFolderIOTest {

    @TempDir
    Path dir;

    @Test
    void loadsAFolderWithItsReferencesResolvedAndSavesIt() throws Exception {
        // A relative folder: its references must resolve all the same.
        final Path folder = Paths.get("folder-model");
        // The relative path resolves against the JVM working directory, so this folder lies
        // outside the temporary dir and is not removed after the test.
        BlockchainModelBuilder.build(new BlockchainModelSpec(), folder);
        // The later name is created first and the earlier name second, yet the earlier name is
        // expected, so the choice goes by file name and not by creation order.
        Files.createFile(this.dir.resolve("Later.blockchainsystem"));
        Files.createFile(this.dir.resolve("Earlier.blockchainsystem"));
        assertEquals(this.dir.resolve("Earlier.blockchainsystem"), ModelFolderIO.findBlockchainSystemFile(this.dir));

        ResourceSet resourceSet = ModelFolderIO.load(folder);
        assertEquals(7, resourceSet.getResources().size());
        // UnresolvedProxyCrossReferencer finds nothing, so every reference between the seven
        // loaded files points at a loaded object.
        assertTrue(EcoreUtil.UnresolvedProxyCrossReferencer.find(resourceSet).isEmpty());

        NodeAllocation allocation = BlockchainModelBuilderTest.allocations(resourceSet).get(0);
        allocation.setEntityName("Renamed");
        ModelFolderIO.saveAll(resourceSet);

        resourceSet = ModelFolderIO.load(folder);
        allocation = BlockchainModelBuilderTest.allocations(resourceSet).get(0);
        assertEquals("NodeAllocation – Renamed", ModelEditingSupport.label(allocation));
        assertEquals("Europe", allocation.getGeographicalRegion().getRegionName());
        // eIsProxy being false shows that the reloaded reference resolved to the real Europe
        // region and not to a placeholder.
        assertFalse(allocation.getGeographicalRegion().eIsProxy());
    }

    @Test
    void rejectsFoldersWithoutOrWithBrokenModelFiles() throws Exception {
        // The empty temporary folder has no model files and is rejected with the "Not a model
        // folder" message.
        IOException notAModel = assertThrows(IOException.class, () -> ModelFolderIO.load(this.dir));
        assertTrue(notAModel.getMessage().startsWith("Not a model folder"), notAModel.getMessage());

        BlockchainModelBuilder.build(new BlockchainModelSpec(), this.dir);
        // Overwriting one file with malformed XML makes load fail with a message that names that
        // file.
        Files.writeString(this.dir.resolve("Net.p2pnetwork"), "<not xmi");
        IOException broken = assertThrows(IOException.class, () -> ModelFolderIO.load(this.dir));
        assertTrue(broken.getMessage().startsWith("Could not load model file Net.p2pnetwork"), broken.getMessage());
    }
}
