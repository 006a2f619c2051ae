/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.plugin.logging;

import com.google.gson.Gson;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.CoreException;
import org.palladiosimulator.blockchainsystems.core.logging.LogOutputProvider;

/** The log outputs of a launch configuration; without one there are none. */
public class LogOutputProviderImpl implements LogOutputProvider {

    @Override
    public List<Consumer<String>> getLogOutputs() {
        return List.of();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Nothing in this project passes a launch configuration, so the stand-in reads no settings
         * and gives a provider with no outputs.
         */
        public static LogOutputProviderImpl fromLaunchConfiguration(final Gson json, final Object launchConfiguration)
            throws CoreException {
            return new LogOutputProviderImpl();
        }
    }
}
