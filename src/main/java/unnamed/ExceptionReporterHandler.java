/*
 * Uncaught-exception handler that first reports the throwable through a reporter and then passes
 * it on to the handler that was installed before, keeping the handler chain intact.
 */
package unnamed;

public final class ExceptionReporterHandler implements Thread.UncaughtExceptionHandler {

    public final ExceptionReporter reporter;

    public final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionReporterHandler(ExceptionReporter reporter, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.previousHandler = uncaughtExceptionHandler;
        this.reporter = reporter;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // The previous handler is called in finally, so it still receives the exception when
        // reporting throws; a reporting failure is only logged and never replaces the original
        // exception.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        try {
            this.reporter.reportException(throwable);
        } catch (Throwable reportFailure) {
            AdsLogger.error("AdMob exception reporter failed reporting the exception.");
        } finally {
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
