/*
 * Copies a filled Builder into the Config that FileLoggerCore is constructed with. The builder is
 * read only in this constructor, so changing its fields afterwards does not reach the logger.
 */
package unnamed;

import android.content.Context;

/**
 * The file logging that Controller sets up: its Builder takes the options, and the result is the
 * FileLoggerCore that FileLogger writes through.
 */
public final class LogConfig extends FileLoggerCore {

    public LogConfig(Builder builder) {
        super(new Config());
        config.context = builder.context;
        config.defaultTag = builder.name;
        config.lineFormatter = builder.formatter;
        config.writeToFile = builder.writeToFile;
        config.directory = builder.directory;
        // Fixed here; the builder has no field for the prefix.
        config.filePrefix = "Log_";
        config.header = builder.header;
        config.period = builder.retentionPolicy;
        config.maxSavedLogs = builder.maxFileCount;
        // Divided by 1024 and cut to int: a maxTotalSize of 5,242,880 gives 5120, and anything
        // under 1024 gives 0.
        config.maxFileSize = (int) (builder.maxTotalSize / 1024);
    }

    /**
     * Fields are public and unchecked; unset ones keep the Java defaults of false, 0 or null.
     */
    public static final class Builder {
        public final Context context;
        public boolean writeToFile;
        public String directory;
        public String header;
        public int retentionPolicy;
        public int maxFileCount;
        public long maxTotalSize;
        public String name;
        public LineFormatter formatter;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Declares no members, so it relies entirely on LineFormatter's own defaults.
     */
    public static final class DefaultFormatter implements LineFormatter {
    }
}
