/*
 * Single background writer for log lines. Callers queue LogTask runnables, and one daemon
 * WorkerThread takes and runs them in order, each appending a line and pruning old files. The
 * shared instance lives in Holder.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;

/** Writes FileLogger's lines to their files on one worker thread, in the order they were queued. */
public final class FileLoggerService {
    public volatile boolean started;
    public final LinkedBlockingDeque<Object> queue = new LinkedBlockingDeque<>();

    public static final class Holder {
        /**
         * Created the first time Holder is touched, by JVM class initialization, which runs once.
         */
        public static final FileLoggerService INSTANCE = new FileLoggerService();
    }

    public final class WorkerThread extends Thread {
        public WorkerThread() {
            super("FileLoggerService");
            // As a daemon thread it never keeps the process alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            // Only Runnables may be queued, since anything else fails the cast. An interrupt ends
            // the loop and leaves queued tasks unrun.
            while (true) {
                try {
                    ((Runnable) queue.take()).run();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public static final class LogTask implements Runnable {
        public static final class Params {
            public String fileName;
            public String directory;
            public String prefix;
            public String message;
            public int maxFileSize;
            public int maxSavedLogs;
            public long period;
            public boolean errorFile;
        }

        private final Params params;

        public LogTask(Params params) {
            this.params = params;
        }

        /** Appends the line; a new file starts with the header, and old files go as the policy says. */
        @Override
        public void run() {
            File directory = new File(params.directory);
            directory.mkdirs();
            File file = new File(directory, params.fileName);
            // Checked before opening, because FileWriter creates the file.
            boolean newFile = !file.exists();
            try (Writer writer = new FileWriter(file, true)) {
                String header = FileLogger.logger.config.header;
                if (newFile && header != null) writer.write(header);
                // A line without a final newline gets one added; a line that already ends with one
                // is written unchanged.
                writer.write(params.message.endsWith("\n") ? params.message : params.message + "\n");
            } catch (IOException e) {
                Log.e("FileLoggerService", "cannot write " + file, e);
                return;
            }
            // Pruning runs once per file, when that file is started.
            if (newFile) removeOldFiles(directory);
        }

        private void removeOldFiles(File directory) {
            File[] files = directory.listFiles((dir, name) -> name.startsWith(params.prefix));
            if (files == null) return;
            // The date in the names sorts the files oldest first.
            Arrays.sort(files);
            long total = 0;
            for (File file : files) total += file.length();
            // The loop stops before the last file, the newest one, so the file just created is
            // kept. With policy 1, maxSavedLogs 3 and 5 files, indexes 0 and 1 are deleted and 3
            // files remain.
            for (int i = 0; i < files.length - 1; i++) {
                boolean tooMany = params.period == 1 && files.length - i > params.maxSavedLogs;
                // With policy 2 and maxFileSize 100, the limit is 102400 bytes. Files of 60, 50
                // and 10 KB total 120 KB, so the first is deleted and 60 KB remain. Policy 0
                // deletes nothing.
                boolean tooBig = params.period == 2 && total > params.maxFileSize * 1024L;
                if (!tooMany && !tooBig) break;
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
