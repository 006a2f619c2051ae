/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.core.logging;

import java.util.List;
import java.util.function.Consumer;

/** Gives the trace outputs that the simulations write to. */
public interface LogOutputProvider {

    List<Consumer<String>> getLogOutputs();

    /** Writes one trace line to every output. */
    default void log(final String line) {
        this.getLogOutputs().forEach(output -> output.accept(line));
    }
}
