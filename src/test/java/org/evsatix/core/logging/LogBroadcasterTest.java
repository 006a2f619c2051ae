/*
 * Checks that LogBroadcaster, a static subscriber list shared by the whole JVM, delivers each
 * published LogEvent to its subscribers in subscription order. It also checks that delivery
 * continues past a subscriber that throws, and that a subscriber stops receiving once it
 * unsubscribes.
 */
package org.evsatix.core.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class LogBroadcasterTest {

    @Test
    void deliversToEverySubscriberUntilItUnsubscribes() {
        final LogEvent first = new LogEvent(1, "INFO", "test", "first", null);
        final List<String> received = new CopyOnWriteArrayList<>();
        final LogSubscriber throwing = event -> {
            throw new IllegalStateException("broken subscriber");
        };
        final LogSubscriber a = event -> received.add("a:" + event.message());
        final LogSubscriber b = event -> received.add("b:" + event.message());
        LogBroadcaster.subscribe(a);
        LogBroadcaster.subscribe(throwing);
        LogBroadcaster.subscribe(b);
        // The unsubscribes sit in finally because the list is static: if publish threw, these
        // lambdas would otherwise keep receiving events in every later test.
        try {
            LogBroadcaster.publish(first);
            LogBroadcaster.unsubscribe(a);
            LogBroadcaster.publish(new LogEvent(2, "INFO", "test", "second", null));
        } finally {
            // a was already removed above, so this second unsubscribe must be harmless for the
            // cleanup to work.
            LogBroadcaster.unsubscribe(a);
            LogBroadcaster.unsubscribe(throwing);
            LogBroadcaster.unsubscribe(b);
        }
        assertEquals(List.of("a:first", "b:first", "b:second"), received);
    }
}
