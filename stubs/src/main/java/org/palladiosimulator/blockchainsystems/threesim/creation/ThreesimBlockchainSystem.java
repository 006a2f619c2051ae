/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.threesim.creation;

import java.util.List;
import java.util.Random;

import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainSystem;

/**
 * A runtime blockchain system: its model and its nodes.
 *
 * @param model the loaded model
 * @param nodes one node per node template occurrence; their hash shares add up to 1
 */
public record ThreesimBlockchainSystem(BlockchainSystem model, List<Node> nodes) {

    /**
     * @param index position of the node, from 0
     * @param region name of its allocation's region, or null
     * @param resourcePower the sum of its environment's resource containers
     * @param validValidators its validator contexts that are not crashed
     * @param crashedValidators its crashed validator contexts
     * @param hashShare its share of the hash rate
     * @param attacker whether the node is the attacker
     */
    public record Node(int index, String region, double resourcePower, int validValidators, int crashedValidators,
        double hashShare, boolean attacker) {
    }

    /** Draws the node that mines the next block, each with the probability of its hash share. */
    public Node mine(final Random random) {
        double draw = random.nextDouble();
        for (final Node node : this.nodes) {
            draw -= node.hashShare();
            if (draw < 0) {
                return node;
            }
        }
        return this.nodes.get(this.nodes.size() - 1);
    }
}
