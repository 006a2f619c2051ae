package org.evsatix.core;

import org.evsatix.core.logging.ConsoleBroadcaster;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Plugin-Activator für das Core-Benchmark-Plug-in.
 *
 * <p>Installiert beim Start des Plug-ins den {@link ConsoleBroadcaster}.</p>
 */
public class Activator extends Plugin {

    /**
     * The console broadcaster is installed only after the base Plugin has started, so the bundle
     * is fully active when logging is redirected.
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        ConsoleBroadcaster.install();
    }
}
