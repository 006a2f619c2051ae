package org.evsatix.core.logging;

/**
 * Callback contract for {@link LogBroadcaster} subscribers. Implementations
 * should be cheap - they run synchronously on the publishing thread.
 */
@FunctionalInterface
public interface LogSubscriber {
    /**
     * Called once per published event. Implementations should not throw -
     * the broadcaster catches exceptions and reports them
     * (see {@link LogBroadcaster#publish(LogEvent)}).
     */
    void onLogEvent(LogEvent event);
}
