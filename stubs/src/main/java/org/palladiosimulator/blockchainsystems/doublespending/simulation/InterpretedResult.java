/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.doublespending.simulation;

/** The outcome of a double-spending attack round. */
public enum InterpretedResult {
    AttackerWon,
    SystemWon,
    Ambiguous
}
