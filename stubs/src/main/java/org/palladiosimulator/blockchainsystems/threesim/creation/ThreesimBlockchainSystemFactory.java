/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.creation;

import java.util.ArrayList;
import java.util.List;

import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystem;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockValidatorComponent;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalRegion;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocation;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeAllocationContext;
import org.palladiosimulator.blockchainsystems.bscm.nodeenvironment.NodeResourceContainer;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.ConnectedSubgraphsNetworkTopology;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.SubgraphNodeTemplate;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.SubgraphSpecification;

/**
 * Creates runtime blockchain systems from a loaded model. Node 0 holds the share
 * hashRateConcentration of the hash rate, the other nodes share the rest in proportion to their
 * resource power, and a lone node holds all. Made for an attack, node 0 is the attacker.
 */
public class ThreesimBlockchainSystemFactory {

    private final BlockchainSystem model;
    private final boolean withAttacker;

    public ThreesimBlockchainSystemFactory(final BlockchainSystem model, final boolean withAttacker) {
        this.model = model;
        this.withAttacker = withAttacker;
    }

    /** Gives a fresh runtime system at each call. */
    public ThreesimBlockchainSystem createBlockchainSystem() {
        final List<NodeAllocation> allocations = new ArrayList<>();
        final ConnectedSubgraphsNetworkTopology topology =
            (ConnectedSubgraphsNetworkTopology) this.model.getNetwork().getTopology();
        for (final SubgraphSpecification subgraph : topology.getSubgraphs()) {
            for (final SubgraphNodeTemplate template : subgraph.getNodeTemplates()) {
                for (int occurrence = 0; occurrence < template.getNumberOfNodeOccurences(); occurrence++) {
                    allocations.add(template.getAllocation());
                }
            }
        }
        final double[] powers = allocations.stream().mapToDouble(allocation -> allocation
            .getNodeAllocationEnvironment().getResourceContainers().stream()
            .mapToDouble(NodeResourceContainer::getResourcePower).sum()).toArray();
        double otherPower = 0;
        for (int index = 1; index < powers.length; index++) {
            otherPower += powers[index];
        }
        final double concentration = this.model.getSpecification().getHashRateConcentration();

        final List<ThreesimBlockchainSystem.Node> nodes = new ArrayList<>();
        for (int index = 0; index < allocations.size(); index++) {
            final NodeAllocation allocation = allocations.get(index);
            int valid = 0;
            int crashed = 0;
            for (final NodeAllocationContext context : allocation.getAllocationContexts()) {
                if (context.getAssemblyContext() != null
                    && context.getAssemblyContext().getEncapsulatedComponent() instanceof final BlockValidatorComponent validator) {
                    if (validator.isCrashed()) {
                        crashed++;
                    } else {
                        valid++;
                    }
                }
            }
            final double share = allocations.size() == 1 ? 1.0
                : index == 0 ? concentration : (1.0 - concentration) * powers[index] / otherPower;
            final GeographicalRegion region = allocation.getGeographicalRegion();
            nodes.add(new ThreesimBlockchainSystem.Node(index, region == null ? null : region.getRegionName(),
                powers[index], valid, crashed, share, index == 0 && this.withAttacker));
        }
        return new ThreesimBlockchainSystem(this.model, List.copyOf(nodes));
    }
}
