package org.evsatix.core.logging;

/**
 * Immutable snapshot of a single log entry.
 *
 * @param timestampMillis epoch-millis at event capture time
 * @param level           level name
 * @param loggerName      logger name
 * @param message         formatted message string
 * @param throwable       optional cause; may be {@code null}
 */
public record LogEvent(
        long timestampMillis,
        String level,
        String loggerName,
        String message,
        Throwable throwable) {
}
