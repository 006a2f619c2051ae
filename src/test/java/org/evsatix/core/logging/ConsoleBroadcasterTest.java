/*
 * Checks that the installed console capture publishes each line once, with its level and stream
 * name, and does not feed back on itself when a subscriber throws.
 */
package org.evsatix.core.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class ConsoleBroadcasterTest {

    @Test
    void publishesEachConsoleLineOnceWithoutLooping() {
        ConsoleBroadcaster.install();
        // The repeated install must change nothing, or each line would be captured and published
        // twice.
        ConsoleBroadcaster.install();
        final List<LogEvent> received = new CopyOnWriteArrayList<>();
        final LogSubscriber collecting = received::add;
        final LogSubscriber throwing = event -> {
            throw new IllegalStateException("broken subscriber");
        };
        LogBroadcaster.subscribe(collecting);
        LogBroadcaster.subscribe(throwing);
        try {
            System.out.println("to out");
            // Written with print and a trailing carriage return and newline, to test that the
            // capture strips the carriage return.
            System.err.print("to err\r\n");
        } finally {
            LogBroadcaster.unsubscribe(collecting);
            LogBroadcaster.unsubscribe(throwing);
        }
        // The broadcaster's report of the throwing subscriber reaches the console only.
        assertEquals(List.of("INFO System.out to out", "ERROR System.err to err"), received.stream()
            .map(event -> event.level() + " " + event.loggerName() + " " + event.message()).toList());
        assertEquals(null, received.get(0).throwable());
    }
}
