package org.evsatix.core.attack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.palladiosimulator.blockchainsystems.core.logging.LogOutputProvider;

/**
 * Log outputs of the attack simulations, chosen by flags: the console output prints each trace
 * line, the file output appends it to {@code attack-simulation.log} in the given folder. The
 * database settings are accepted but not used: no database output exists.
 */
public class LogOutputAttackProviderImpl implements LogOutputProvider {

    /**
     * Outputs in flag order: console, then file. With both flags off the list is empty and lines
     * go nowhere.
     */
    private final List<Consumer<String>> logOutputs = new ArrayList<>();

    public LogOutputAttackProviderImpl(final boolean useConsoleLogging, final boolean useFileLogging,
        final String fileLoggingDirectoryPath, final boolean useDatabaseLogging, final String dbServer,
        final int dbPort, final String dbName, final String dbUsername, final String dbPassword) {
        if (useConsoleLogging) {
            this.logOutputs.add(System.out::println);
        }
        if (useFileLogging) {
            // With file logging on, fileLoggingDirectoryPath must not be null, or Paths.get throws
            // NullPointerException here in the constructor.
            final Path logFile = Paths.get(fileLoggingDirectoryPath).resolve("attack-simulation.log");
            this.logOutputs.add(line -> {
                try {
                    // Runs for every line, so a folder removed between lines is made again.
                    Files.createDirectories(logFile.toAbsolutePath().getParent());
                    // CREATE with APPEND keeps the lines of earlier runs instead of truncating the
                    // file. The file is opened once per line.
                    Files.writeString(logFile, line + System.lineSeparator(), StandardOpenOption.CREATE,
                        StandardOpenOption.APPEND);
                } catch (final IOException e) {
                    // Consumer.accept cannot throw a checked exception.
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    @Override
    public List<Consumer<String>> getLogOutputs() {
        // The field itself is returned, so changes to the list change the outputs.
        return this.logOutputs;
    }
}
