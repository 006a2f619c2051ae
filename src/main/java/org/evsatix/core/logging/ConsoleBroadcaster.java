package org.evsatix.core.logging;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

/**
 * Publishes every line written to {@code System.out} or {@code System.err} to the
 * {@link LogBroadcaster}, while the line still reaches the console.
 *
 * Lines from {@code System.out} are published with level "INFO", lines from {@code System.err}
 * with level "ERROR"; the logger name is the stream's name. A line written while the same thread
 * is publishing, such as the broadcaster's report of a throwing subscriber, reaches the console
 * only, so that it cannot loop.
 */
public final class ConsoleBroadcaster {

    /**
     * Read and written only inside the synchronized install, under the class lock.
     */
    private static boolean installed;

    private ConsoleBroadcaster() {
        // utility - no instances
    }

    /** Redirects both streams; a second call changes nothing. */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        // The current streams are wrapped, so the console still gets every byte. The default
        // charset encodes here and decodes in LineCapture, so text keeps its characters.
        System.setOut(new PrintStream(new LineCapture(System.out, "INFO", "System.out"), true, Charset.defaultCharset()));
        System.setErr(new PrintStream(new LineCapture(System.err, "ERROR", "System.err"), true, Charset.defaultCharset()));
    }

    /** Forwards the bytes to the console and publishes each completed line. */
    private static final class LineCapture extends OutputStream {
        private final PrintStream console;
        private final String level;
        private final String loggerName;
        /**
         * Bytes of the unfinished line. A last line without '\n' stays here and is never
         * published.
         */
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        LineCapture(final PrintStream console, final String level, final String loggerName) {
            this.console = console;
            this.level = level;
            this.loggerName = loggerName;
        }

        @Override
        public synchronized void write(final int b) {
            // Every byte, the newline included, reaches the console first, so console output is
            // unchanged.
            this.console.write(b);
            if (b != '\n') {
                this.line.write(b);
                return;
            }
            // The whole line is decoded at once, so a multi-byte character split across write
            // calls still decodes.
            String text = this.line.toString(Charset.defaultCharset());
            this.line.reset();
            // A "\r\n" ending publishes the same text as "\n".
            if (text.endsWith("\r")) {
                text = text.substring(0, text.length() - 1);
            }
            // Publishing from inside publish would feed each line back into the broadcaster
            // without end.
            if (!publishing()) {
                LogBroadcaster.publish(new LogEvent(System.currentTimeMillis(), this.level, this.loggerName, text, null));
            }
        }

        /** Whether this thread is inside {@link LogBroadcaster#publish(LogEvent)}. */
        private static boolean publishing() {
            // Walks this thread's stack once for every completed line.
            return StackWalker.getInstance().walk(frames -> frames.anyMatch(frame ->
                frame.getClassName().equals(LogBroadcaster.class.getName()) && frame.getMethodName().equals("publish")));
        }

        @Override
        public void flush() {
            // Only the console is flushed. A partial line stays buffered until its newline.
            this.console.flush();
        }
    }
}
