/*
 * Collects one long signal by reflection and writes it into an ads message builder.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class LongSignalTask extends ReflectionTask {
    public LongSignalTask(SignalCollector signalCollector, TaskOptions taskOptions, int i) {
        // Passes two opaque encoded strings, the caller's options and index, and the fixed value
        // 12 to ReflectionTask.
        super(signalCollector, "lVUtMgOC8oCk0OL1R8+dcIzJX9C75UT4Pn6J82++vFrHU4GwQD+682Yf0fGqttpS", "RRAtLSPp4UfCvUq8TqKgqVcK2MQ98P/X8fWWJOdf6yU=", taskOptions, i, 12);
    }

    @Override // unnamed.ReflectionTask
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        MessageBuilder messageBuilder = this.builder;
        messageBuilder.ensureMutable();
        // The field is set to -1 first, so if the reflective call throws, the message keeps -1
        // rather than an earlier value.
        com.google.android.gms.internal.ads.k.I0((com.google.android.gms.internal.ads.k) messageBuilder.instance, -1L);
        // The reflected method is static and takes the collector's context.
        long result = (Long) method.invoke(null, collector.context);
        messageBuilder.ensureMutable();
        com.google.android.gms.internal.ads.k.I0((com.google.android.gms.internal.ads.k) messageBuilder.instance, result);
    }
}
