/*
 * Drives the model-creation, editing and analysis APIs end to end. The generated JSON asks a
 * standalone simulator to run flat/ as one single simulation and groups/ as a 20-round Monte Carlo
 * simulation, each once because no runs count is given. groups/ is then reloaded as one EMF
 * ResourceSet and its system root is found by file extension. One specification attribute is
 * changed through ModelEditingSupport before every resource is saved. The analysis step reads only
 * args[1].
 */
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.evsatix.core.analysis.ParetoAnalyzer;
import org.evsatix.core.analysis.ParetoPoint;
import org.evsatix.core.modelcreation.BlockchainModelBuilder;
import org.evsatix.core.modelcreation.BlockchainModelSpec;
import org.evsatix.core.modelcreation.BlockchainModelSpec.NodeGroup;
import org.evsatix.core.modelcreation.ModelEditingSupport;
import org.evsatix.core.modelcreation.ModelFolderIO;
import org.evsatix.utils.models.SimulationData.SimulationRun;

/**
 * Example: builds a demo model project in args[0] (the models flat/ and groups/ and their
 * simulation-config.json), edits one attribute of groups/ and saves it. With a results folder as
 * args[1], it also prints the Pareto analysis of the run records there.
 */
public class DemoModelProject {

    public static void main(String[] args) throws IOException {
        Path project = Paths.get(args[0]);
        // The flat folder comes from a default spec left unchanged; groups below adds three node
        // groups to another default spec.
        BlockchainModelBuilder.build(new BlockchainModelSpec(), project.resolve("flat"));
        BlockchainModelSpec groups = new BlockchainModelSpec();
        groups.nodeGroups.add(NodeGroup.of("Europe", 4, 400.0, 2));
        groups.nodeGroups.add(new NodeGroup("North America", 3, 300.0, 2, 1));
        groups.nodeGroups.add(NodeGroup.of("Asia", 3, 200.0, 1));
        BlockchainModelBuilder.build(groups, project.resolve("groups"));
        // The standalone simulator resolves each modelPath against the project folder, so these
        // entries name files relative to args[0].
        Files.writeString(project.resolve("simulation-config.json"), """
                {
                  "baseConfig": {"failureThroughputThreshold": 0.5, "shannonEntropyK": 1.0,
                                 "nakamotoCoefficientThreshold": 51.0, "reliabilityObservationTimespan": 3600000.0},
                  "simulations": [
                    {"modelPath": "flat/Net.blockchainsystem", "maxAllowedBlockchainLength": 200, "monteCarloRounds": 0},
                    {"modelPath": "groups/Net.blockchainsystem", "maxAllowedBlockchainLength": 200, "monteCarloRounds": 20}
                  ]
                }
                """);
        System.out.println("Built the demo model project " + project);

        ResourceSet resourceSet = ModelFolderIO.load(project.resolve("groups"));
        // Ends as the root of the last loaded resource whose name ends in .blockchainsystem; the
        // specification lookup below needs such a resource in groups/.
        EObject system = null;
        for (Resource resource : resourceSet.getResources()) {
            EObject root = resource.getContents().get(0);
            System.out.println(resource.getURI().lastSegment() + ": " + ModelEditingSupport.label(root));
            if (resource.getURI().lastSegment().endsWith(".blockchainsystem")) {
                system = root;
            }
        }
        // The feature is looked up by name on the system's EClass, so this works on a plain
        // EObject without the generated model types.
        EObject specification = (EObject) system.eGet(system.eClass().getEStructuralFeature("specification"));
        for (EAttribute attribute : ModelEditingSupport.editableAttributes(specification)) {
            if (attribute.getName().equals("meanBlockTime")) {
                // The new value is passed as text, and attributeText reads the stored value back
                // for the printout.
                ModelEditingSupport.setAttribute(specification, attribute, "600000");
                System.out.println("Set meanBlockTime of groups/ to " + ModelEditingSupport.attributeText(specification, attribute));
            }
        }
        // Nothing reaches disk until here, where every resource in the set is saved in one step.
        ModelFolderIO.saveAll(resourceSet);

        if (args.length > 1) {
            List<SimulationRun> runs = new ArrayList<>();
            try (Stream<Path> files = Files.list(Paths.get(args[1]))) {
                // Only .json files are read, sorted by path, so the runs reach the analyzer in
                // file-name order.
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                    runs.add(new Gson().fromJson(Files.readString(file), SimulationRun.class));
                }
            }
            System.out.println("Pareto analysis of " + runs.size() + " runs in " + args[1] + ":");
            ParetoAnalyzer.analyze(runs).forEach(System.out::println);
            System.out.println("Pareto front (runIds): " + ParetoAnalyzer.paretoFront(runs).stream().map(ParetoPoint::runId).toList());
        }
    }
}
