/*
 * Builds an EMF resource set that reads every file as XMI and maps the bscm namespace URIs to
 * their generated packages, then loads a model folder into it. The first .blockchainsystem file in
 * sorted order supplies a base name, and each existing file with that base name and one of
 * MODEL_EXTENSIONS is loaded before proxies across files are resolved. saveAll writes every
 * resource in the set back to where it came from. Load failures surface as IOException carrying
 * the innermost cause's message.
 */
package org.evsatix.core.modelcreation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainsystemPackage;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockchainsystemComponentRepositoryPackage;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalregionsPackage;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.LinkallocationPackage;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeallocationPackage;
import org.palladiosimulator.blockchainsystems.bscm.nodeenvironment.NodeenvironmentPackage;
import org.palladiosimulator.blockchainsystems.bscm.nodesystem.NodesystemPackage;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.P2pnetworkPackage;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionsPackage;

/**
 * Locates and loads the EMF resources of a model folder. A folder is a
 * model folder when it contains the root {@code <name>.blockchainsystem} file; all
 * sibling model files sharing that base name are loaded into one ResourceSet.
 */
public final class ModelFolderIO {

	/**
	 * Extensions load tries, in this order, beside the root file; files in the folder with any
	 * other extension are not loaded.
	 */
	public static final String[] MODEL_EXTENSIONS = {
			"blockchainsystem", "p2pnetwork", "bscmrepository", "nodeallocation",
			"geographicalregions", "linkallocation", "transactions" };

	private ModelFolderIO() {
	}

	public static ResourceSet newResourceSet() {
		ResourceSet resourceSet = new ResourceSetImpl();
		// The "*" key sends every extension to the XMI factory, so no extension needs its own
		// registration.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put("*", new XMIResourceFactoryImpl());
		// Registering each namespace URI in this set's own package registry lets the XMI parser
		// map a file's root elements to the matching package.
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/BlockchainSystem/1.0",
				BlockchainsystemPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/P2PNetwork/1.0",
				P2pnetworkPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/BlockchainSystemComponentRepository/1.0",
				BlockchainsystemComponentRepositoryPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/NodeAllocation/1.0",
				NodeallocationPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/NodeEnvironment/1.0",
				NodeenvironmentPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/NodeSystem/1.0",
				NodesystemPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/LinkAllocation/1.0",
				LinkallocationPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/Transactions/1.0",
				TransactionsPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(
				"http://palladiosimulator.org/BlockchainSystemComponentModel/GeographicalRegions/1.0",
				GeographicalregionsPackage.eINSTANCE);
		return resourceSet;
	}

	public static ResourceSet load(Path modelDir) throws IOException {
		Path systemFile = findBlockchainSystemFile(modelDir);
		String baseName = systemFile.getFileName().toString();
		// Strips only the last extension, e.g. "net.v1.blockchainsystem" gives base "net.v1", so
		// the siblings looked for are "net.v1.p2pnetwork" and so on.
		baseName = baseName.substring(0, baseName.lastIndexOf('.'));

		ResourceSet resourceSet = newResourceSet();
		for (String extension : MODEL_EXTENSIONS) {
			Path file = modelDir.resolve(baseName + "." + extension);
			// Absent siblings are skipped silently; only the root file is certain to exist.
			if (Files.exists(file)) {
				try {
					// With loadOnDemand true, EMF reports a parse or IO failure as a
					// RuntimeException, which is rewrapped here as a checked IOException.
					resourceSet.getResource(URI.createFileURI(file.toAbsolutePath().toString()), true);
				} catch (RuntimeException e) {
					throw new IOException("Could not load model file " + file.getFileName()
							+ ": " + rootMessage(e), e);
				}
			}
		}
		// Resolves proxies so references between the loaded files point at live objects; a
		// reference into a file not yet in the set may demand-load it here.
		EcoreUtil.resolveAll(resourceSet);
		return resourceSet;
	}

	private static String rootMessage(Throwable t) {
		Throwable current = t;
		// Walks to the deepest cause; the self-reference check stops on a throwable that names
		// itself as its cause.
		while (current.getCause() != null && current.getCause() != current) {
			current = current.getCause();
		}
		// Falls back to the root's simple class name when it carries no message.
		return current.getMessage() == null ? current.getClass().getSimpleName() : current.getMessage();
	}

	public static void saveAll(ResourceSet resourceSet) throws IOException {
		for (Resource resource : resourceSet.getResources()) {
			// Each resource saves to its own URI with default options; an exception stops the
			// loop, so later resources stay unsaved.
			resource.save(Map.of());
		}
	}

	public static Path findBlockchainSystemFile(Path modelDir) throws IOException {
		try (Stream<Path> files = Files.list(modelDir)) {
			// Sorting makes the choice deterministic when several root files exist: the
			// lexicographically first path wins, and try-with-resources closes the directory
			// stream.
			return files.filter(f -> f.getFileName().toString().endsWith(".blockchainsystem"))
					.sorted()
					.findFirst()
					.orElseThrow(() -> new IOException("Not a model folder (no .blockchainsystem file): " + modelDir.toAbsolutePath()));
		}
	}
}
