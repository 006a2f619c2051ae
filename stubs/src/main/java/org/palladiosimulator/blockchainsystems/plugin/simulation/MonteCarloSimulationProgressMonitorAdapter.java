/*
 * Stand-in for the blockchain simulation library, which no registry serves. The simulator itself is
 * not rebuilt: the stand-in computes its figures from the loaded model and the parameters it is given.
 */
package org.palladiosimulator.blockchainsystems.plugin.simulation;

import org.eclipse.core.runtime.IProgressMonitor;

/** Passes the progress of a Monte Carlo simulation on to its progress monitor, when it has one. */
public class MonteCarloSimulationProgressMonitorAdapter {

    private final IProgressMonitor monitor;

    public MonteCarloSimulationProgressMonitorAdapter(final IProgressMonitor monitor) {
        this.monitor = monitor;
    }

    public void begin(final int rounds) {
        if (this.monitor != null) {
            this.monitor.beginTask("Monte Carlo simulation", rounds);
        }
    }

    public void roundFinished() {
        if (this.monitor != null) {
            this.monitor.worked(1);
        }
    }

    public void finish() {
        if (this.monitor != null) {
            this.monitor.done();
        }
    }
}
