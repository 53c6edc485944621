/*
 * Delayed task whose callback writes a warning, through the service's logger, that tasks have
 * stayed queued for a long time.
 */
package unnamed;

public final class LongQueueWarningTask extends DelayedTask {

    public LongQueueWarningTask(LoggingService service, TaskHost handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public final void logLongQueueWarning() {
        service.getLogger().warning.log("Tasks have been queued for a long time");
    }

    public final LoggingService service;
}
