package org.evsatix.core;

import com.google.common.io.Files;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystem;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainsystemPackage;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockchainsystemComponentRepositoryPackage;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeallocationPackage;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.P2pnetworkPackage;

/**
 * Lädt BSCM-Eingabemodelle für Standalone-Ausführungen.
 *
 * <p>Der Lader registriert die Metamodell-Pakete und XMI-Resource-Factories am verwendeten ResourceSet,
 * lädt alle BSCM-Modell-Ressourcen, die zur .blockchainsystem-Datei gehören, und löst anschließend
 * sämtliche Querverweise auf.</p>
 */
public class BlockchainSystemModelLoader {

    /**
     * One XMI factory is registered per extension, and one resource file named after the model's
     * base name is loaded for each extension. Every file in this list must exist next to the
     * .blockchainsystem file, because each one is loaded with demand-load enabled.
     */
    private static final String[] MODEL_RESOURCE_EXTENSIONS = {
        "blockchainsystem",
        "p2pnetwork",
        "bscmrepository",
        "nodeallocation",
        "geographicalregions",
        "linkallocation",
        "transactions",
    };

    /**
     * Lädt das BSCM-Modell aus der im übergebenen URI angegebenen Modell-Datei.
     *
     * @param bscmModelUri der URI zur zu ladenden .blockchainsystem-Modell-Datei.
     * @return das aus der Datei geladene BSCM-Modell.
     */
    public BlockchainSystem load(String bscmModelUri) {
        // The path is made absolute so that getParent is non-null even for a bare file name such
        // as "x.blockchainsystem".
        final Path modelFile = Paths.get(bscmModelUri).toAbsolutePath();
        final Path modelDir = modelFile.getParent();
        // For example, "/m/sys.blockchainsystem" gives the base name "sys", so the loader reads
        // "/m/sys.p2pnetwork", "/m/sys.nodeallocation" and so on.
        final String modelBaseName = Files.getNameWithoutExtension(modelFile.getFileName().toString());
        final ResourceSet resourceSet = new ResourceSetImpl();
        // Factories and packages must be registered before the first getResource call, or the XMI
        // parsing cannot map the extensions and namespace URIs.
        this.registerResourceFactories(resourceSet);
        this.registerEPackages(resourceSet);
        for (final String extension : MODEL_RESOURCE_EXTENSIONS) {
            final Path resourcePath = modelDir.resolve(modelBaseName + "." + extension);
            resourceSet.getResource(URI.createFileURI(resourcePath.toString()), true);
        }

        // Auflösen kann weitere Ressourcen nachladen; wiederholen, bis keine neuen hinzukommen
        ArrayList<Resource> loadedResources;
        // The loop compares the size of the snapshot with the resource set after resolving, so it
        // stops at the first pass that adds no resource.
        do {
            loadedResources = new ArrayList<>(resourceSet.getResources());
            for (final Resource resource : loadedResources) {
                EcoreUtil.resolveAll(resource);
            }
        } while (loadedResources.size() != resourceSet.getResources().size());

        // The first resource is the .blockchainsystem file, because it is the first extension
        // loaded, and its root object is cast to BlockchainSystem.
        return (BlockchainSystem) loadedResources.get(0).getContents().get(0);
    }

    /**
     * @param bscmModelUri der URI zur zu ladenden .blockchainsystem-Datei.
     * @param properties die Plugin-Properties (werden nicht ausgewertet).
     * @return das aus der Datei geladene BSCM-Modell.
     */
    public BlockchainSystem load(final String bscmModelUri, final Map<String, String> properties) {
        return this.load(bscmModelUri);
    }

    private void registerResourceFactories(final ResourceSet resourceSet) {
        final Resource.Factory xmiFactory = new XMIResourceFactoryImpl();
        for (final String extension : MODEL_RESOURCE_EXTENSIONS) {
            resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(extension, xmiFactory);
        }
    }

    /**
     * Only four metamodel packages are registered here; the other extensions rely on their
     * namespace URIs being resolvable through these packages or the global registry.
     */
    private void registerEPackages(final ResourceSet resourceSet) {
        resourceSet.getPackageRegistry().put(
            "http://palladiosimulator.org/BlockchainSystemComponentModel/BlockchainSystem/1.0",
            BlockchainsystemPackage.eINSTANCE
        );
        resourceSet.getPackageRegistry().put(
            "http://palladiosimulator.org/BlockchainSystemComponentModel/P2PNetwork/1.0",
            P2pnetworkPackage.eINSTANCE
        );
        resourceSet.getPackageRegistry().put(
            "http://palladiosimulator.org/BlockchainSystemComponentModel/NodeAllocation/1.0",
            NodeallocationPackage.eINSTANCE
        );
        resourceSet.getPackageRegistry().put(
            "http://palladiosimulator.org/BlockchainSystemComponentModel/BlockchainSystemComponentRepository/1.0",
            BlockchainsystemComponentRepositoryPackage.eINSTANCE
        );
    }
}
