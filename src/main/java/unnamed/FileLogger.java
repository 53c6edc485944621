/*
 * Formats a log line and hands it to a background writer that appends to dated files. writeLog
 * checks the global enabled flag and the logger, then builds a file name from today's date. It
 * prefixes the message with timestamp, process id, thread id, priority and tag. It then queues a
 * LogTask carrying the directory, prefix, size, count and period limits. The writer thread is
 * started on the first queued message. logMessage logs at level 1 and logException at level 4, and
 * level 4 also marks the task as an error file entry.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;

public final class FileLogger {

    public static volatile boolean enabled;
    public static volatile FileLoggerCore logger;

    public static void writeLog(String tag, int level, String message) {
        if (!enabled) return;
        // Thrown only while enabled is true, so a disabled logger may stay uninitialised.
        if (logger == null)
            throw new IllegalStateException("FileLogger is not initialized. Forgot to call FL.init()?");
        // Local copy, so the rest of the call uses one logger even if the static field is replaced
        // meanwhile.
        FileLoggerCore logger = FileLogger.logger;
        if (level < 0) return;
        // An empty or null tag falls back to the configured default tag.
        if (TextUtils.isEmpty(tag)) tag = logger.config.defaultTag;
        FileLoggerCore.LineFormatter formatConfig = logger.config.lineFormatter;
        // Nothing is queued unless file writing is on and a directory is set.
        if (!logger.config.writeToFile) return;
        if (TextUtils.isEmpty(logger.config.directory)) return;
        long millis = System.currentTimeMillis();
        String date = LogFormats.fileDateFormat.format(Calendar.getInstance().getTime());
        // One file per day: with a date string D the name is Log_D.txt.
        String fileName = Strings.concat("Log_"+date, ".txt");
        FileLoggerCore.TimestampFormatter timestampGenerator = logger.config.timestampFormatter;
        String priorityChar = LogFormats.priorityLabels.get(level);
        try {
            Date reusableDate = timestampGenerator.dateHolder.get();
            reusableDate.setTime(millis);
            SimpleDateFormat sdf = timestampGenerator.formatHolder.get();
            Objects.requireNonNull(sdf);
            String timestamp = sdf.format(timestampGenerator.dateHolder.get());
            int pid = android.os.Process.myPid();
            int tid = android.os.Process.myTid();
            message = String.format(Locale.ENGLISH, "%s %d-%d %s/%s: %s", timestamp, pid, tid, priorityChar, tag, message);
        } catch (Exception e) {
            message = String.format(Locale.ENGLISH, "%s %d-%d %s/%s: %s", 0, 0, 0, priorityChar, tag, message);
        }

        boolean errorFile = level == 4;

        FileLoggerService service = FileLoggerService.Holder.INSTANCE;
        FileLoggerCore.Config config = logger.config;
        Context context = config.context;
        String directory = config.directory;
        String prefix = config.filePrefix;
        int maxFileSizeKb = config.maxFileSize;
        int maxSavedLogs = config.maxSavedLogs;
        long period = config.period;
        // Start the writer thread lazily on first use.
        if (!service.started) {
            // Checked again under the lock, so two racing callers start only one worker thread.
            synchronized (service) {
                if (!service.started) {
                    service.started = true;
                    // This nested writeLog call happens after started is already true, so it
                    // queues normally and does not try to start the thread again.
                    FileLogger.logMessage(null, "start file logger service thread");
                    service.new WorkerThread().start();
                }
            }
        }
        LinkedBlockingDeque queue = service.queue;
        FileLoggerService.LogTask.Params params = new FileLoggerService.LogTask.Params();
        params.fileName = fileName;
        params.directory = directory;
        params.prefix = prefix;
        params.message = message;
        params.maxFileSize = maxFileSizeKb;
        params.maxSavedLogs = maxSavedLogs;
        params.period = period;
        params.errorFile = errorFile;
        Object task = new FileLoggerService.LogTask(params);
        // offer never blocks; it returns false when the deque cannot take the task.
        boolean added = queue.offer(task);
        // Reports the failure at level 3 through writeLog, which queues yet another task on the
        // same deque.
        if (!added) writeLog(null, 3, AppUtils2.format("failed to add to file logger service queue"));
    }

    public static void logMessage(String tag, String message, Object... args) {
        writeLog(tag, 1, AppUtils2.format(message, args));
    }
    public static void logIOException(IOException e) {
        logException("FileLogger", e, null);
    }
    public static void logException(String tag, Exception e, String message, Object... args) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            builder.append(AppUtils2.format(message, args)).append("\n");
        }
        builder.append(Log.getStackTraceString(e));
        writeLog(tag, 4, builder.toString());
    }
}
