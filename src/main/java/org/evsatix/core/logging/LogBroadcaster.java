package org.evsatix.core.logging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fan-out bus for {@link LogEvent}s. Subscribers register
 * via {@link #subscribe(LogSubscriber)} and receive every event published
 * via {@link #publish(LogEvent)}.
 *
 * Thread-safety: subscribers list is a {@link java.util.concurrent.CopyOnWriteArrayList}
 * so {@link #subscribe(LogSubscriber)} and {@link #unsubscribe(LogSubscriber)}
 * can be called from any thread without external locking. {@link #publish(LogEvent)}
 * iterates a snapshot of the list, so a subscriber that removes itself during
 * its own callback does not trigger ConcurrentModificationException.
 */
public final class LogBroadcaster {

    /**
     * The list is static and shared by the whole process, so a subscriber stays registered until
     * it is removed explicitly.
     */
    private static final List<LogSubscriber> subscribers = new CopyOnWriteArrayList<>();

    private LogBroadcaster() {
        // utility - no instances
    }

    /**
     * Registers a subscriber. The subscriber will receive every future
     * {@link LogEvent} until {@link #unsubscribe(LogSubscriber)} is called.
     */
    public static void subscribe(LogSubscriber subscriber) {
        // Adding the same subscriber twice registers it twice, so it receives each event twice.
        subscribers.add(subscriber);
    }

    /**
     * Unregisters a subscriber. Safe to call from within the subscriber's own
     * {@link LogSubscriber#onLogEvent(LogEvent)} callback.
     */
    public static void unsubscribe(LogSubscriber subscriber) {
        // Each call removes only one occurrence, so a subscriber added twice needs two unsubscribe
        // calls.
        subscribers.remove(subscriber);
    }

    /**
     * Publishes a single event to every currently-registered subscriber.
     * A subscriber that throws is reported via {@code System.err}; delivery
     * to other subscribers continues unaffected.
     */
    public static void publish(LogEvent event) {
        // The loop works on the snapshot taken when it starts: subscribers added during publishing
        // miss this event, and ones removed during it still receive it.
        for (LogSubscriber subscriber : subscribers) {
            try {
                subscriber.onLogEvent(event);
            } catch (Exception e) {
                System.err.println("LogSubscriber threw an exception: " + e);
            }
        }
    }
}
