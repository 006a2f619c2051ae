/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.doublespending.simulation;

/** Turns the votes of an attack round into its outcome; the caller supplies it. */
public interface SimulationRoundInterpretation {
    InterpretedResult interpret(SimulationRoundResult roundResult);
}
