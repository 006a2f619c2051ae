/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.doublespending.simulation;

/**
 * The votes of the honest nodes at the end of an attack round.
 *
 * @param attackerWonVotes votes for the attacker's chain
 * @param systemWonVotes votes for the honest chain
 */
public record SimulationRoundResult(int attackerWonVotes, int systemWonVotes) {
}
