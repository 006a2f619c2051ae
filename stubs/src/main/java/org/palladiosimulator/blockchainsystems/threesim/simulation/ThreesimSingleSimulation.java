/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.simulation;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.function.ToDoubleFunction;

import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystemSpecification;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.DynamicLinkLatencySpecificationValue;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.ConnectedSubgraphsNetworkTopology;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionPropertiesSpecificationValue;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionsSpecification;
import org.palladiosimulator.blockchainsystems.core.logging.LogOutputProvider;
import org.palladiosimulator.blockchainsystems.core.simulation.SingleSimulationParameters;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.Simulation;
import org.palladiosimulator.blockchainsystems.core.simulation.abstractions.SimulationResult;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystem;
import org.palladiosimulator.blockchainsystems.threesim.creation.ThreesimBlockchainSystemFactory;
import org.palladiosimulator.blockchainsystems.threesim.simulation.results.ThreesimRoundResult;
import org.palladiosimulator.blockchainsystems.threesim.simulation.results.ThreesimSingleSimulationResult;

/** One simulation round: mines maxAllowedBlockchainLength blocks and computes the round's metrics. */
public class ThreesimSingleSimulation implements Simulation {

    private final ThreesimBlockchainSystemFactory factory;
    private final LogOutputProvider logOutputProvider;
    private final int maxAllowedBlockchainLength;
    private final ThreesimSimulationParameters parameters;

    public ThreesimSingleSimulation(final ThreesimBlockchainSystemFactory factory,
        final LogOutputProvider logOutputProvider, final int maxAllowedBlockchainLength,
        final SingleSimulationParameters simulationParameters, final ThreesimSimulationParameters parameters) {
        this.factory = factory;
        this.logOutputProvider = logOutputProvider;
        this.maxAllowedBlockchainLength = maxAllowedBlockchainLength;
        this.parameters = parameters;
    }

    @Override
    public SimulationResult run() {
        final ThreesimBlockchainSystem system = this.factory.createBlockchainSystem();
        return new ThreesimSingleSimulationResult(round(system, this.logOutputProvider,
            this.maxAllowedBlockchainLength, this.parameters, new Random()), geographicalDiversity(system));
    }

    static ThreesimRoundResult round(final ThreesimBlockchainSystem system, final LogOutputProvider logOutputProvider,
        final int blocks, final ThreesimSimulationParameters parameters, final Random random) {
        final double[] shares = new double[system.nodes().size()];
        for (int block = 1; block <= blocks; block++) {
            final ThreesimBlockchainSystem.Node node = system.mine(random);
            shares[node.index()] += 1.0 / blocks;
            if (logOutputProvider != null) {
                logOutputProvider.log("Block " + block + " mined by node " + node.index() + " (" + node.region() + ")");
            }
        }
        double entropy = 0;
        for (final double share : shares) {
            entropy -= share > 0 ? share * Math.log(share) : 0;
        }
        Arrays.sort(shares);
        int nakamoto = 0;
        double controlled = 0;
        while (nakamoto < shares.length && controlled <= parameters.nakamotoCoefficientThreshold() / 100) {
            controlled += shares[shares.length - 1 - nakamoto++];
        }

        final BlockchainSystemSpecification specification = system.model().getSpecification();
        final double blockTime = specification.getMeanBlockTime();
        final double throughput = throughput(system, blockTime);
        final ConnectedSubgraphsNetworkTopology topology =
            (ConnectedSubgraphsNetworkTopology) system.model().getNetwork().getTopology();
        final double latency = weightedMean(
            topology.getSubgraphs().get(0).getLinkAllocation().getLatencySpecification().getValues(),
            DynamicLinkLatencySpecificationValue::getLatency, DynamicLinkLatencySpecificationValue::getProbability);
        final int crashed = system.nodes().stream().mapToInt(ThreesimBlockchainSystem.Node::crashedValidators).sum();
        final int validators = crashed
            + system.nodes().stream().mapToInt(ThreesimBlockchainSystem.Node::validValidators).sum();
        final double stretchedBlockTime = blockTime / (1.0 - (validators == 0 ? 0 : (double) crashed / validators));
        return new ThreesimRoundResult(parameters.shannonEntropyK() * entropy, nakamoto, throughput,
            1.0 - Math.exp(-latency / blockTime), throughput - throughput(system, stretchedBlockTime),
            specification.getNumOfRequiredSecurityConfirmations() * (stretchedBlockTime - blockTime));
    }

    /** Transactions per second, bounded by the workload and by the blocks' capacity. */
    private static double throughput(final ThreesimBlockchainSystem system, final double blockTime) {
        final TransactionsSpecification transactions = system.model().getTransactionsSpecification();
        final double size = weightedMean(transactions.getTransactionPropertiesSpecification().getValues(),
            TransactionPropertiesSpecificationValue::getSize, TransactionPropertiesSpecificationValue::getProbability);
        final double perBlock = system.model().getSpecification().getMaxBlockSize() / size;
        return Math.min(1000.0 / transactions.getMeanTransactionCreationInterval(), perBlock / (blockTime / 1000.0));
    }

    /** The probability-weighted mean of the values. */
    private static <T> double weightedMean(final List<T> values, final ToDoubleFunction<T> value,
        final ToDoubleFunction<T> probability) {
        double sum = 0;
        double weights = 0;
        for (final T entry : values) {
            sum += value.applyAsDouble(entry) * probability.applyAsDouble(entry);
            weights += probability.applyAsDouble(entry);
        }
        return sum / weights;
    }

    /** The number of distinct regions of the nodes over the number of regions the model declares. */
    static double geographicalDiversity(final ThreesimBlockchainSystem system) {
        final long regions = system.nodes().stream().map(ThreesimBlockchainSystem.Node::region)
            .filter(Objects::nonNull).distinct().count();
        return (double) regions / system.model().getGeographicalRegionsSpecification().getRegions().size();
    }
}
