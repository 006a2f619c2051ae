/*
 * Tests ModelEditingSupport, the reflective EMF editing layer used on built models: labels,
 * parsing and formatting of attribute text, reference candidates, creating children and deleting
 * objects. Before each test a fresh model is built from the default spec plus a Europe group and
 * an Asia group. The model is loaded into the fields resourceSet, system and allocations, and
 * reload refreshes all three from disk after a save. Objects are reached by fixed positions: the
 * system is the root of the first resource and the component repository the root of the third. The
 * tests therefore depend on the order in which ModelFolderIO.load adds resources.
 */
package org.evsatix.core.modelcreation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.evsatix.core.modelcreation.BlockchainModelSpec.NodeGroup;
import org.evsatix.core.modelcreation.ModelEditingSupport.ChildOption;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystem;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockValidatorComponent;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockchainSystemNodeComponentRepository;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalRegion;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocation;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.ConnectedSubgraphsNetworkTopology;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.SubgraphNodeTemplate;

class ModelEditingSupportTest {

    @TempDir
    Path dir;
    ResourceSet resourceSet;
    BlockchainSystem system;
    List<NodeAllocation> allocations;

    @BeforeEach
    void loadModelWithThreeRegions() throws Exception {
        final BlockchainModelSpec spec = new BlockchainModelSpec();
        spec.nodeGroups.add(NodeGroup.of("Europe", 4, 400.0, 2));
        spec.nodeGroups.add(new NodeGroup("Asia", 3, 200.0, 2, 1));
        BlockchainModelBuilder.build(spec, this.dir);
        this.reload();
    }

    private void reload() throws Exception {
        this.resourceSet = ModelFolderIO.load(this.dir);
        // The cast relies on load putting the .blockchainsystem resource first in the set; any
        // other first root fails here with ClassCastException.
        this.system = (BlockchainSystem) this.resourceSet.getResources().get(0).getContents().get(0);
        this.allocations = BlockchainModelBuilderTest.allocations(this.resourceSet);
    }

    /**
     * Searches only what editableAttributes offers, so each lookup also checks that the attribute
     * counts as editable. A name it does not offer fails the test with NoSuchElementException.
     */
    private static EAttribute attribute(final EObject object, final String name) {
        return ModelEditingSupport.editableAttributes(object).stream()
            .filter(attribute -> attribute.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void labelsAndEditsAttributes() {
        final GeographicalRegion europe = this.system.getGeographicalRegionsSpecification().getRegions().get(0);
        assertEquals("GeographicalRegion – Europe", ModelEditingSupport.label(europe));
        assertEquals("NodeAllocation – NoCrash-Europe-1", ModelEditingSupport.label(this.allocations.get(0)));
        assertEquals("BlockchainSystem", ModelEditingSupport.label(this.system));

        final EObject specification = this.system.getSpecification();
        final EAttribute meanBlockTime = attribute(specification, "meanBlockTime");
        // Surrounding blanks are accepted: " 5000 " is parsed as an EDouble, and attributeText
        // formats the stored value back as 5000.0.
        ModelEditingSupport.setAttribute(specification, meanBlockTime, " 5000 ");
        assertEquals("5000.0", ModelEditingSupport.attributeText(specification, meanBlockTime));
        // Text that does not parse is rejected with a message naming the attribute and its data
        // type, here meanBlockTime (EDouble).
        final IllegalArgumentException invalid = assertThrows(IllegalArgumentException.class,
            () -> ModelEditingSupport.setAttribute(specification, meanBlockTime, "fast"));
        assertTrue(invalid.getMessage().contains("meanBlockTime (EDouble)"), invalid.getMessage());
        assertFalse(ModelEditingSupport.isBooleanAttribute(meanBlockTime));

        final BlockchainSystemNodeComponentRepository repository =
            (BlockchainSystemNodeComponentRepository) this.resourceSet.getResources().get(2).getContents().get(0);
        final BlockValidatorComponent validator = (BlockValidatorComponent) repository.getComponents().get(0);
        // crashed is declared EBoolean, so it is reported as boolean, while the EDouble
        // meanBlockTime above is not.
        assertTrue(ModelEditingSupport.isBooleanAttribute(attribute(validator, "crashed")));
    }

    @Test
    void offersReferenceCandidatesAndChildren() {
        final NodeAllocation allocation = this.allocations.get(0);
        // NodeAllocation also has the containments nodeSystem, nodeAllocationEnvironment and
        // allocationContexts, but only the cross-reference geographicalRegion is offered.
        final List<EReference> references = ModelEditingSupport.editableReferences(allocation);
        assertEquals(List.of("geographicalRegion"), references.stream().map(EReference::getName).toList());
        // The candidates are exactly the model's region list, in the same order.
        assertEquals(this.system.getGeographicalRegionsSpecification().getRegions(),
            ModelEditingSupport.referenceCandidates(references.get(0), this.resourceSet));

        final BlockchainSystemNodeComponentRepository repository =
            (BlockchainSystemNodeComponentRepository) this.resourceSet.getResources().get(2).getContents().get(0);
        final List<ChildOption> options = ModelEditingSupport.childOptions(repository);
        // The containment's declared type, BlockchainSystemNodeComponent, is abstract and gets no
        // option; only its two concrete subtypes are offered, as "feature : Type".
        assertEquals(List.of("components : BlockValidatorComponent", "components : MiningProcessComponent"),
            options.stream().map(ChildOption::displayName).toList());
        // createChild appends the new object to the repository's components list, raising it from
        // three entries to four, with the repository as its container.
        final EObject child = ModelEditingSupport.createChild(repository, options.get(1));
        assertSame(repository, child.eContainer());
        assertEquals(4, repository.getComponents().size());
        // the system's single containment, its specification, is filled
        assertTrue(ModelEditingSupport.childOptions(this.system).isEmpty());
    }

    @Test
    void deleteUnsetsEveryReferenceSoTheModelSavesAndLoads() throws Exception {
        final GeographicalRegion europe = this.system.getGeographicalRegionsSpecification().getRegions().get(0);
        // delete also clears every cross-reference to the removed region, so the Europe allocation
        // ends up with no region rather than one pointing outside every resource.
        ModelEditingSupport.delete(europe);
        assertNull(this.allocations.get(0).getGeographicalRegion());

        // The second node template of the first subgraph refers to the Asia allocation, so
        // deleting that allocation must clear this reference as well.
        final SubgraphNodeTemplate template = ((ConnectedSubgraphsNetworkTopology) this.system.getNetwork()
            .getTopology()).getSubgraphs().get(0).getNodeTemplates().get(1);
        ModelEditingSupport.delete(this.allocations.get(1));
        assertNull(template.getAllocation());

        // A save followed by reload proves that no dangling reference was left. One allocation
        // remains, and the region list has lost Europe while keeping North America before Asia.
        ModelFolderIO.saveAll(this.resourceSet);
        this.reload();
        assertEquals(1, this.allocations.size());
        assertEquals(List.of("North America", "Asia"), this.system.getGeographicalRegionsSpecification().getRegions().stream()
            .map(GeographicalRegion::getRegionName).toList());
    }
}
