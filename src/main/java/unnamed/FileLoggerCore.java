/*
 * Holds the logger's settings: a Config with the context, file naming, header and retention
 * numbers, plus timestamp formatting kept per thread.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The file logger that FileLogger writes through, with its settings. LogConfig builds it from the
 * options Controller sets.
 */
public class FileLoggerCore {
    /**
     * LogTask reads the header from this config each time it writes, so a change takes effect on
     * the next new file.
     */
    public final Config config;

    public FileLoggerCore(Config config) {
        this.config = config;
    }

    /** Lays out a log line. */
    public interface LineFormatter {
    }

    /** A date and a timestamp format for each thread, since SimpleDateFormat is not thread-safe. */
    public static final class TimestampFormatter {
        /**
         * Each thread keeps its own Date, which it can reuse instead of allocating one per line.
         */
        public final ThreadLocal<Date> dateHolder = new ThreadLocal<Date>() {
            @Override
            protected Date initialValue() {
                return new Date();
            }
        };
        /**
         * Millisecond timestamps in the English locale, so the digits and layout are the same
         * whatever the device locale is.
         */
        public final ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            }
        };
    }

    public static final class Config {
        public Context context;
        public String defaultTag;
        public LineFormatter lineFormatter;
        public final TimestampFormatter timestampFormatter = new TimestampFormatter();
        public boolean writeToFile;
        public String directory;
        /** Every log file's name starts with it. */
        public String filePrefix;
        /** Written at the top of each new log file. */
        public String header;
        /** Retention policy 2 keeps the log files within this many KB in all. */
        public int maxFileSize;
        /** Retention policy 1 keeps this many log files. */
        public int maxSavedLogs;
        /** The retention policy: 0 keeps every file, 1 a number of files, 2 a total size. */
        public long period;
    }
}
