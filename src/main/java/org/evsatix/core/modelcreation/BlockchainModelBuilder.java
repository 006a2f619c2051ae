/*
 * Assembles an EMF object graph for a blockchain simulation model from a BlockchainModelSpec and
 * saves it as seven linked model files in one folder. The build method first validates the spec,
 * then creates, in order, the component repository, the regions, the transactions, two link
 * allocations, one node allocation plus one subgraph node template per node group, the
 * peer-to-peer network and finally the system root. Objects from earlier steps are referenced by
 * later ones, such as the shared validator components, the region objects and the two link
 * allocations. Every root gets its own resource in one shared ResourceSet, and only then are all
 * resources saved, so the references between files can be written out. All helpers are stateless
 * static factories that return new objects.
 */
package org.evsatix.core.modelcreation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystem;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystemSpecification;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainsystemFactory;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockValiationDurationSpecification;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockValidationDurationValue;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockValidatorComponent;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockchainSystemNodeComponent;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockchainSystemNodeComponentRepository;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockchainsystemComponentRepositoryFactory;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.MiningProcessComponent;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalRegion;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalRegionsSpecification;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalregionsFactory;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.BandwidthSpecification;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.DynamicLinkLatencySpecification;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.DynamicLinkLatencySpecificationValue;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.DynamicLinkThroughputSpecification;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.DynamicLinkThroughputSpecificationValue;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.LinkAllocation;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.LinkAllocationRepository;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.LinkallocationFactory;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocation;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocationContext;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocationRepository;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeallocationFactory;
import org.palladiosimulator.blockchainsystems.bscm.nodeenvironment.NodeEnvironment;
import org.palladiosimulator.blockchainsystems.bscm.nodeenvironment.NodeResourceContainer;
import org.palladiosimulator.blockchainsystems.bscm.nodeenvironment.NodeenvironmentFactory;
import org.palladiosimulator.blockchainsystems.bscm.nodesystem.BlockchainSystemNodeAssemblyContext;
import org.palladiosimulator.blockchainsystems.bscm.nodesystem.BlockchainSystemNodeSystem;
import org.palladiosimulator.blockchainsystems.bscm.nodesystem.NodesystemFactory;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.ConnectedSubgraphsNetworkTopology;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.ConnectivitySpecification;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.P2PNetwork;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.P2pnetworkFactory;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.SubgraphNodeTemplate;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.SubgraphSpecification;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionPropertiesSpecification;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionPropertiesSpecificationValue;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionsFactory;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionsSpecification;

/**
 * Builds a blockchain design model ({@code .blockchainsystem} plus its referenced
 * {@code .bscmrepository}, {@code .geographicalregions}, {@code .transactions}, {@code .linkallocation},
 * {@code .nodeallocation} and {@code .p2pnetwork} files) from a {@link BlockchainModelSpec}.
 *
 * <ul>
 *   <li>the component repository holds a valid validator, a crash validator and a mining-process
 *       component;</li>
 *   <li>nodes are spread over {@link BlockchainModelSpec.NodeGroup node groups}: every group owns a
 *       geographical region, a number of nodes and the validators on those nodes, with one allocation
 *       per group. {@code NodeAllocationContexts} are stored directly in the {@code NodeAllocation}.</li>
 * </ul>
 */
public final class BlockchainModelBuilder {

    /**
     * Used as the file stem for every resource and for the returned path, so changing it renames
     * all seven files at once.
     */
    public static final String BASE_NAME = "Net";

    /**
     * No instances are created; the class is used only through its static build method.
     */
    private BlockchainModelBuilder() {
    }

    /**
     * Creates the model files for the given spec inside {@code targetDir} (created if missing) and
     * returns the path to the freshly created {@code .blockchainsystem} file.
     */
    public static Path build(BlockchainModelSpec spec, Path targetDir) throws IOException {
        // Validation runs before any directory or file is touched, so a spec that is rejected
        // leaves the file system unchanged.
        validate(spec);
        // Succeeds silently when the folder already exists; a failure here surfaces as an
        // IOException from build.
        Files.createDirectories(targetDir);
        ResourceSet resourceSet = ModelFolderIO.newResourceSet();

        // ---- blockchain system component repository -------------------------------------
        BlockchainsystemComponentRepositoryFactory compFactory =
                BlockchainsystemComponentRepositoryFactory.eINSTANCE;

        // This one validator instance is encapsulated by the assembly contexts of every node
        // allocation, so all groups refer to the same component in the repository file.
        BlockValidatorComponent validValidator = compFactory.createBlockValidatorComponent();
        validValidator.setEntityName("ValidValidator");
        // Three duration values with probabilities 0.5, 0.3 and 0.2, which add up to 1.0.
        validValidator.setValidationDuration(defaultValidationDurations(compFactory));

        MiningProcessComponent miningProcess = compFactory.createMiningProcessComponent();
        miningProcess.setIsMiningProcessEnabled(true);

        // The crash validator gets no validation duration specification; it differs from the valid
        // validator only by its name and its crashed flag.
        BlockValidatorComponent crashValidator = compFactory.createBlockValidatorComponent();
        crashValidator.setEntityName("CrashValidator");
        crashValidator.setCrashed(true);

        BlockchainSystemNodeComponentRepository componentRepository =
                compFactory.createBlockchainSystemNodeComponentRepository();
        // Insertion order fixes the order of the components in the saved repository: valid
        // validator, mining process, crash validator.
        componentRepository.getComponents().add(validValidator);
        componentRepository.getComponents().add(miningProcess);
        componentRepository.getComponents().add(crashValidator);

        // ---- geographical regions -------------------------------------------------------
        GeographicalregionsFactory geoFactory = GeographicalregionsFactory.eINSTANCE;
        GeographicalRegionsSpecification regionsSpec = geoFactory.createGeographicalRegionsSpecification();
        // One region object is created per listed name, duplicates included; for example, regions
        // ["EU", "EU"] produce two region objects.
        for (String regionName : spec.regions) {
            GeographicalRegion gr = geoFactory.createGeographicalRegion();
            gr.setRegionName(regionName);
            regionsSpec.getRegions().add(gr);
        }
        // Unknown region names fall back to the first declared region.
        GeographicalRegion defaultRegion = regionsSpec.getRegions().get(0);
        // put overwrites on a repeated name, so with duplicate names the map holds the last region
        // of that name, while defaultRegion stays the first one in the list.
        Map<String, GeographicalRegion> regionByName = new HashMap<>();
        for (GeographicalRegion gr : regionsSpec.getRegions()) {
            regionByName.put(gr.getRegionName(), gr);
        }

        // ---- transactions ---------------------------------------------------------------
        TransactionsSpecification transactions = defaultTransactions(spec);

        // ---- link allocations (shared by all allocations) -------------------------------
        LinkallocationFactory linkFactory = LinkallocationFactory.eINSTANCE;
        // Both link allocations go into this single repository, which is saved as the
        // .linkallocation file and referenced from the network.
        LinkAllocationRepository linkRepository = linkFactory.createLinkAllocationRepository();
        // Each latency row is {latency, duration} and is paired by index with a probability; here
        // the probabilities are 0.2, 0.6 and 0.2, and the throughput rows {throughput, duration}
        // use 0.5, 0.3 and 0.2.
        LinkAllocation inboundLink = linkAllocation(linkFactory, spec,
                new long[][] { { 110, 1000 }, { 100, 3000 }, { 95, 2000 } }, new double[] { 0.2, 0.6, 0.2 },
                new long[][] { { 82000, 4000 }, { 78000, 3000 }, { 75000, 2000 } }, new double[] { 0.5, 0.3, 0.2 });
        // Outbound values use the same row layout with different numbers; latency probabilities
        // 0.4, 0.5 and 0.1, and throughput probabilities 0.3, 0.4 and 0.3, each set summing to
        // 1.0.
        LinkAllocation outboundLink = linkAllocation(linkFactory, spec,
                new long[][] { { 180, 3000 }, { 210, 6000 }, { 170, 2000 } }, new double[] { 0.4, 0.5, 0.1 },
                new long[][] { { 39000, 4500 }, { 42000, 5000 }, { 38000, 4000 } }, new double[] { 0.3, 0.4, 0.3 });
        linkRepository.getLinkAllocations().add(inboundLink);
        linkRepository.getLinkAllocations().add(outboundLink);

        // ---- node allocations (one per node group; contexts live directly in the allocation) --
        NodeAllocationRepository nodeAllocationRepository =
                NodeallocationFactory.eINSTANCE.createNodeAllocationRepository();

        P2pnetworkFactory p2pFactory = P2pnetworkFactory.eINSTANCE;
        // A single subgraph collects one node template per node group; it is the only subgraph
        // placed in the topology.
        SubgraphSpecification subgraph = p2pFactory.createSubgraphSpecification();

        // Pre-incremented below, so the numeric name suffix is 1-based; for example, a NoCrash
        // group in EU followed by a HasCrashes group in EU are named NoCrash-EU-1 and
        // HasCrashes-EU-2, which keeps names distinct even when two groups share a region and a
        // crash state.
        int groupIndex = 0;
        for (BlockchainModelSpec.NodeGroup group : spec.effectiveNodeGroups()) {
            // Looks up the region object for the group by its name, falling back to the first
            // declared region if the name has no entry.
            GeographicalRegion region = regionByName.getOrDefault(group.region, defaultRegion);
            NodeAllocation allocation;
            // The allocation variant is chosen only by whether the group has any crashed
            // validators; a group with zero crashes never gets a crash validator context.
            if (group.crashedValidators > 0) {
                allocation = hasCrashesAllocation(group, validValidator, crashValidator, miningProcess, region);
            } else {
                allocation = noCrashAllocation(group, validValidator, miningProcess, region);
            }
            // The name set here replaces the plain name that each allocation helper assigned.
            allocation.setEntityName((group.crashedValidators > 0 ? "HasCrashes" : "NoCrash")
                    + "-" + group.region + "-" + (++groupIndex));
            nodeAllocationRepository.getNodeAllocations().add(allocation);

            SubgraphNodeTemplate nodeTemplate = p2pFactory.createSubgraphNodeTemplate();
            // The template repeats the same allocation for every node of the group, so nodeCount
            // nodes share one node system, one environment and one set of allocation contexts.
            nodeTemplate.setNumberOfNodeOccurences(group.nodeCount);
            nodeTemplate.setAllocation(allocation);
            subgraph.getNodeTemplates().add(nodeTemplate);
        }

        // ---- p2p network ----------------------------------------------------------------
        ConnectivitySpecification connectivity = p2pFactory.createConnectivitySpecification();
        // Both counts have already been checked by validate to be at least 1.
        connectivity.setNumberOfInbound(spec.inboundConnections);
        connectivity.setNumberOfOutBound(spec.outboundConnections);
        // Connectivity references the two link allocations created above rather than copies, so
        // they must remain in the link repository for the references to resolve.
        connectivity.setInBoundLinkAllocationSpecification(inboundLink);
        connectivity.setOutBoundLinkAllocationSpecification(outboundLink);

        // Besides the connectivity specification, the subgraph's own link allocation is set to the
        // inbound one.
        subgraph.setConnectivity(spec.subgraphConnectivity);
        subgraph.setLinkAllocation(inboundLink);
        subgraph.setConnectivitySpecification(connectivity);

        ConnectedSubgraphsNetworkTopology topology = p2pFactory.createConnectedSubgraphsNetworkTopology();
        topology.getSubgraphs().add(subgraph);
        P2PNetwork network = p2pFactory.createP2PNetwork();
        network.setTopology(topology);

        // ---- blockchain system ----------------------------------------------------------
        BlockchainsystemFactory systemFactory = BlockchainsystemFactory.eINSTANCE;
        BlockchainSystemSpecification systemSpec = systemFactory.createBlockchainSystemSpecification();
        // Spec values are copied through unchanged; validate has already checked that the block
        // time and the block size are positive and that the hash-rate concentration lies in range.
        systemSpec.setMeanBlockTime(spec.meanBlockTimeMs);
        systemSpec.setNumOfRequiredSecurityConfirmations(spec.numOfRequiredSecurityConfirmations);
        systemSpec.setMaxBlockSize(spec.maxBlockSizeBytes);
        systemSpec.setBlockReward(spec.blockReward);
        systemSpec.setHashRateConcentration(spec.hashRateConcentration);
        systemSpec.setNumberOfAttacker(spec.numberOfAttackers);

        // The system root references the network, the transactions and the regions, which are
        // saved in separate files, so these are written as references between documents.
        BlockchainSystem system = systemFactory.createBlockchainSystem();
        system.setSpecification(systemSpec);
        system.setNetwork(network);
        system.setTransactionsSpecification(transactions);
        system.setGeographicalRegionsSpecification(regionsSpec);

        // ---- persist --------------------------------------------------------------------
        addToResource(resourceSet, targetDir, "bscmrepository", componentRepository);
        // Each root is placed in its own resource before the save loop runs, so every object
        // referenced from another file is already contained in a resource when saving starts.
        addToResource(resourceSet, targetDir, "geographicalregions", regionsSpec);
        addToResource(resourceSet, targetDir, "transactions", transactions);
        addToResource(resourceSet, targetDir, "linkallocation", linkRepository);
        addToResource(resourceSet, targetDir, "nodeallocation", nodeAllocationRepository);
        addToResource(resourceSet, targetDir, "p2pnetwork", network);
        // The system resource is registered last, after all files it depends on.
        addToResource(resourceSet, targetDir, "blockchainsystem", system);

        // Saves every resource in the set with an empty option map; an IOException from one save
        // stops the loop and propagates, so files saved before it stay on disk.
        for (Resource resource : resourceSet.getResources()) {
            resource.save(Map.of());
        }
        // Built the same way as the file name in addToResource, so it names the system file just
        // saved; it is relative if targetDir is relative.
        return targetDir.resolve(BASE_NAME + ".blockchainsystem");
    }

    /**
     * Throws IllegalArgumentException at the first rule that is broken, so the order of the checks
     * decides which message the caller sees.
     */
    private static void validate(BlockchainModelSpec spec) {
        // Checked first: the flat node group below takes the first region.
        if (spec.regions == null || spec.regions.isEmpty()) {
            throw new IllegalArgumentException("at least one geographical region is required");
        }
        // Spec-level counts are checked here, separately from the per-group counts checked in the
        // loop below.
        if (spec.validatorCount < 1) {
            throw new IllegalArgumentException("validatorCount must be at least 1");
        }
        // The range keeps at least one valid validator; for example, validatorCount 3 allows 0, 1
        // or 2 crashed validators.
        if (spec.crashedValidators < 0 || spec.crashedValidators >= spec.validatorCount) {
            throw new IllegalArgumentException("crashedValidators must be in [0, validatorCount-1]");
        }
        // Every group must pass the same kind of checks as the spec itself, since each group later
        // becomes its own allocation.
        for (BlockchainModelSpec.NodeGroup group : spec.effectiveNodeGroups()) {
            if (group.nodeCount < 1) {
                throw new IllegalArgumentException("each node group needs at least one node");
            }
            if (group.validatorCount < 1) {
                throw new IllegalArgumentException("each node group needs at least one validator");
            }
            // Guarantees that hasCrashesAllocation always has at least one healthy validator; for
            // example, 4 validators allow 0 to 3 crashes.
            if (group.crashedValidators < 0 || group.crashedValidators >= group.validatorCount) {
                throw new IllegalArgumentException("crashedValidators per group must be in [0, validatorCount-1]");
            }
            // The power goes into the group's single resource container, so zero or a negative
            // value is rejected here.
            if (group.resourcePower <= 0) {
                throw new IllegalArgumentException("resourcePower must be positive");
            }
            // Membership uses exact, case-sensitive string equality; a group region that differs
            // from the listed name only in case is rejected.
            if (!spec.regions.contains(group.region)) {
                throw new IllegalArgumentException("node group region '" + group.region
                        + "' is not part of regions");
            }
        }
        // The hash-rate concentration must exceed an even share across all nodes and must not exceed 1.
        int totalNodes = spec.totalNodeCount();
        // With 4 nodes the lower bound is 0.25, so 0.25 is rejected and 0.3 passes; with a single
        // node this bound is skipped and only the upper limit of 1.0 applies.
        if (totalNodes > 1 && spec.hashRateConcentration <= 1.0 / totalNodes) {
            throw new IllegalArgumentException(String.format(
                    "hashRateConcentration (%.4f) must be greater than 1/nodeCount (1/%d = %.4f)",
                    spec.hashRateConcentration, totalNodes, 1.0 / totalNodes));
        }
        if (spec.hashRateConcentration > 1.0) {
            throw new IllegalArgumentException("hashRateConcentration must not exceed 1.0");
        }
        // All four values must be strictly positive; zero counts as invalid.
        if (spec.meanBlockTimeMs <= 0
                || spec.meanTransactionCreationIntervalMs <= 0
                || spec.bandwidth <= 0
                || spec.maxBlockSizeBytes <= 0) {
            throw new IllegalArgumentException(
                    "meanBlockTimeMs, meanTransactionCreationIntervalMs, bandwidth and maxBlockSizeBytes must be positive");
        }
        // Both the inbound and outbound connection counts must be at least 1.
        if (spec.inboundConnections < 1 || spec.outboundConnections < 1) {
            throw new IllegalArgumentException("connection counts must be at least 1");
        }
    }

    /**
     * The file name is BASE_NAME plus the extension, e.g. Net.p2pnetwork. Adding the root to the
     * contents makes the resource its container. The URI is absolute, so that references between
     * the files are saved relative to them.
     */
    private static void addToResource(ResourceSet resourceSet, Path dir, String extension, EObject root) {
        // The resource type comes from the extension in the URI, so each extension needs a
        // resource factory registered in the set.
        Resource resource = resourceSet.createResource(
                URI.createFileURI(dir.resolve(BASE_NAME + "." + extension).toAbsolutePath().toString()));
        // The root is added only after the resource exists, and the resource is saved only later
        // by build.
        resource.getContents().add(root);
    }

    /**
     * Builds a fresh specification on each call; only the valid validator uses it.
     */
    private static BlockValiationDurationSpecification defaultValidationDurations(
            BlockchainsystemComponentRepositoryFactory factory) {
        BlockValiationDurationSpecification spec = factory.createBlockValiationDurationSpecification();
        // The three probabilities, 0.5, 0.3 and 0.2, add up to 1.0.
        spec.getValues().add(durationValue(factory, 4600, 0.5));
        spec.getValues().add(durationValue(factory, 5000, 0.3));
        spec.getValues().add(durationValue(factory, 6000, 0.2));
        return spec;
    }

    /**
     * Fills one duration and probability pair; nothing is checked here.
     */
    private static BlockValidationDurationValue durationValue(
            BlockchainsystemComponentRepositoryFactory factory, long duration, double probability) {
        BlockValidationDurationValue value = factory.createBlockValidationDurationValue();
        value.setDuration(duration);
        value.setProbability(probability);
        return value;
    }

    /**
     * Only the creation interval comes from the spec; the property table is fixed.
     */
    private static TransactionsSpecification defaultTransactions(BlockchainModelSpec spec) {
        TransactionsFactory factory = TransactionsFactory.eINSTANCE;
        TransactionPropertiesSpecification properties = factory.createTransactionPropertiesSpecification();
        // Columns are size, fee, probability and amount; the probability column, 0.3 + 0.2 + 0.1 +
        // 0.2 + 0.1 + 0.1, adds up to 1.0.
        double[][] rows = {
                { 250, 0.01, 0.3, 0.1 },
                { 500, 0.02, 0.2, 0.5 },
                { 500, 0.03, 0.1, 1.0 },
                { 750, 0.03, 0.2, 2.0 },
                { 750, 0.04, 0.1, 1.0 },
                { 1000, 0.04, 0.1, 2.0 }
        };
        for (double[] row : rows) {
            TransactionPropertiesSpecificationValue value = factory.createTransactionPropertiesSpecificationValue();
            // The cast truncates toward zero; every size in the table is a whole number, so no
            // value changes.
            value.setSize((int) row[0]);
            value.setFee(row[1]);
            value.setProbability(row[2]);
            value.setAmount(row[3]);
            properties.getValues().add(value);
        }

        TransactionsSpecification transactions = factory.createTransactionsSpecification();
        transactions.setMeanTransactionCreationInterval(spec.meanTransactionCreationIntervalMs);
        transactions.setTransactionPropertiesSpecification(properties);
        return transactions;
    }

    /**
     * Each call creates new latency, throughput and bandwidth objects, so the inbound and outbound
     * allocations own separate ones built from the same spec bandwidth settings.
     */
    private static LinkAllocation linkAllocation(LinkallocationFactory factory, BlockchainModelSpec spec,
            long[][] latencies, double[] latencyProbabilities, long[][] throughputs, double[] throughputProbabilities) {
        DynamicLinkLatencySpecification latencySpec = factory.createDynamicLinkLatencySpecification();
        // The loop follows the row count, so the probability array must be at least as long as the
        // latency rows or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < latencies.length; i++) {
            DynamicLinkLatencySpecificationValue value = factory.createDynamicLinkLatencySpecificationValue();
            value.setLatency(latencies[i][0]);
            value.setDuration(latencies[i][1]);
            value.setProbability(latencyProbabilities[i]);
            latencySpec.getValues().add(value);
        }

        DynamicLinkThroughputSpecification throughputSpec = factory.createDynamicLinkThroughputSpecification();
        // The same length rule applies to the throughput rows and their probabilities.
        for (int i = 0; i < throughputs.length; i++) {
            DynamicLinkThroughputSpecificationValue value = factory.createDynamicLinkThroughputSpecificationValue();
            value.setThroughput(throughputs[i][0]);
            value.setDuration(throughputs[i][1]);
            value.setProbability(throughputProbabilities[i]);
            throughputSpec.getValues().add(value);
        }

        // Bandwidth and both heterogeneity targets come straight from the spec; only the bandwidth
        // has been checked as positive.
        BandwidthSpecification bandwidthSpec = factory.createBandwidthSpecification();
        bandwidthSpec.setBandwidth(spec.bandwidth);
        bandwidthSpec.setHeterogeneityLinkTarget(spec.heterogeneityLinkTarget);
        bandwidthSpec.setHeterogeneityNodeTarget(spec.heterogeneityNodeTarget);

        LinkAllocation linkAllocation = factory.createLinkAllocation();
        linkAllocation.setLatencySpecification(latencySpec);
        linkAllocation.setThroughputSpecification(throughputSpec);
        linkAllocation.setBandwidthSpecification(bandwidthSpec);
        return linkAllocation;
    }

    /** One miner plus {@code group.validatorCount} valid validators on this group's nodes. */
    private static NodeAllocation noCrashAllocation(BlockchainModelSpec.NodeGroup group,
            BlockValidatorComponent validValidator, MiningProcessComponent miningProcess, GeographicalRegion region) {
        NodesystemFactory systemFactory = NodesystemFactory.eINSTANCE;
        // Passing null leaves both assembly contexts without an entity name, unlike the crash
        // variant, which names its contexts.
        BlockchainSystemNodeAssemblyContext blockValidatorAssemblyContext =
                assembly(systemFactory, validValidator, null);
        BlockchainSystemNodeAssemblyContext miningProcessAssemblyContext =
                assembly(systemFactory, miningProcess, null);

        BlockchainSystemNodeSystem nodeSystem = systemFactory.createBlockchainSystemNodeSystem();
        nodeSystem.getAssemblyContexts().add(blockValidatorAssemblyContext);
        nodeSystem.getAssemblyContexts().add(miningProcessAssemblyContext);
        // The validator context is both listed in the assembly contexts and set as the node
        // system's designated validator assembly.
        nodeSystem.setBlockValidatorAssembly(blockValidatorAssemblyContext);
        nodeSystem.setMiningProcessAssembly(miningProcessAssemblyContext);
        nodeSystem.setBehavior(systemFactory.createNodeBehaviorSpecification());

        NodeAllocation allocation = NodeallocationFactory.eINSTANCE.createNodeAllocation();
        allocation.setEntityName("NoCrash");
        // Also attaches a new environment to the allocation; the returned container is the one all
        // contexts below are mapped to.
        NodeResourceContainer container = environment(allocation, group.resourcePower);
        allocation.setNodeSystem(nodeSystem);
        allocation.setGeographicalRegion(region);
        // Adds one mining context, then validatorCount validator contexts; for example,
        // validatorCount 3 yields 4 allocation contexts, all on the same container.
        addContexts(allocation, miningProcessAssemblyContext, container, 1);
        addContexts(allocation, blockValidatorAssemblyContext, container, group.validatorCount);
        return allocation;
    }

    /** One miner plus the group's valid and crashed validators on this group's nodes. */
    private static NodeAllocation hasCrashesAllocation(BlockchainModelSpec.NodeGroup group,
            BlockValidatorComponent validValidator, BlockValidatorComponent crashValidator,
            MiningProcessComponent miningProcess, GeographicalRegion region) {
        NodesystemFactory systemFactory = NodesystemFactory.eINSTANCE;
        // Assembly contexts here are named, so the valid, crashed and mining contexts can be told
        // apart in the saved file.
        BlockchainSystemNodeAssemblyContext blockValidatorAssemblyContext =
                assembly(systemFactory, validValidator, "ValidValidator");
        BlockchainSystemNodeAssemblyContext crashedValidatorAssemblyContext =
                assembly(systemFactory, crashValidator, "CrashedValidator");
        BlockchainSystemNodeAssemblyContext miningProcessAssemblyContext =
                assembly(systemFactory, miningProcess, "Mining");

        BlockchainSystemNodeSystem nodeSystem = systemFactory.createBlockchainSystemNodeSystem();
        nodeSystem.getAssemblyContexts().add(blockValidatorAssemblyContext);
        nodeSystem.getAssemblyContexts().add(crashedValidatorAssemblyContext);
        nodeSystem.getAssemblyContexts().add(miningProcessAssemblyContext);
        // Only the valid validator context is set as the designated validator assembly; the
        // crashed one is reachable only through the assembly list and its allocation contexts.
        nodeSystem.setBlockValidatorAssembly(blockValidatorAssemblyContext);
        nodeSystem.setMiningProcessAssembly(miningProcessAssemblyContext);
        nodeSystem.setBehavior(systemFactory.createNodeBehaviorSpecification());

        NodeAllocation allocation = NodeallocationFactory.eINSTANCE.createNodeAllocation();
        allocation.setEntityName("HasCrashes");
        NodeResourceContainer container = environment(allocation, group.resourcePower);
        allocation.setNodeSystem(nodeSystem);
        allocation.setGeographicalRegion(region);
        // validate keeps crashedValidators below validatorCount, so the result is at least 1; for
        // example, 5 validators with 2 crashed give 3 healthy ones.
        int healthyValidators = Math.max(0, group.validatorCount - group.crashedValidators);
        addContexts(allocation, miningProcessAssemblyContext, container, 1);
        addContexts(allocation, blockValidatorAssemblyContext, container, healthyValidators);
        // Continuing the example, the allocation ends with 1 mining, 3 healthy and 2 crashed
        // contexts, 6 in total.
        addContexts(allocation, crashedValidatorAssemblyContext, container, group.crashedValidators);
        return allocation;
    }

    /**
     * Creates a {@link BlockchainSystemNodeAssemblyContext} wrapping the given component. When
     * {@code entityName} is non-null it is set as the entity name.
     */
    private static BlockchainSystemNodeAssemblyContext assembly(NodesystemFactory nodesystemFactory,
            BlockchainSystemNodeComponent component, String entityName) {
        BlockchainSystemNodeAssemblyContext context =
                nodesystemFactory.createBlockchainSystemNodeAssemblyContext();
        // The component is referenced, not copied, so it must remain in the component repository
        // for this reference to resolve when saved.
        context.setEncapsulatedComponent(component);
        if (entityName != null) {
            context.setEntityName(entityName);
        }
        return context;
    }

    /**
     * Creates exactly one container per allocation, stores it in a new environment owned by the
     * allocation, and returns it so the caller can map contexts to it.
     */
    private static NodeResourceContainer environment(NodeAllocation allocation, double power) {
        NodeenvironmentFactory environmentFactory = NodeenvironmentFactory.eINSTANCE;
        NodeResourceContainer nodeResourceContainer = environmentFactory.createNodeResourceContainer();
        nodeResourceContainer.setResourcePower(power);
        NodeEnvironment nodeAllocationEnvironment = environmentFactory.createNodeEnvironment();
        nodeAllocationEnvironment.getResourceContainers().add(nodeResourceContainer);
        allocation.setNodeAllocationEnvironment(nodeAllocationEnvironment);
        return nodeResourceContainer;
    }

    /**
     * Adds {@code count} {@link NodeAllocationContext}s wiring {@code assembly} to the group's single
     * resource container directly inside the {@link NodeAllocation}.
     */
    private static void addContexts(NodeAllocation allocation, BlockchainSystemNodeAssemblyContext assembly,
            NodeResourceContainer container, int count) {
        NodeallocationFactory nodeAllocationFactory = NodeallocationFactory.eINSTANCE;
        // A count of zero or less adds nothing, since the loop body never runs.
        for (int i = 0; i < count; i++) {
            NodeAllocationContext context = nodeAllocationFactory.createNodeAllocationContext();
            context.setAssemblyContext(assembly);
            context.setResourceContainer(container);
            // Contexts are appended in call order, so the mining context always comes before the
            // validator contexts in the saved allocation.
            allocation.getAllocationContexts().add(context);
        }
    }
}
