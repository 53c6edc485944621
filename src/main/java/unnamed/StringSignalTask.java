/*
 * Collects one string signal by calling a reflected static no-argument method and storing the
 * result in the ads message builder.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class StringSignalTask extends ReflectionTask {
    public StringSignalTask(SignalCollector signalCollector, TaskOptions taskOptions, int i) {
        super(signalCollector, "HKR8yJb1bSJu8LVlqpKC/lk4sWm3Ji10GkyhxRQoJd2Yb8vz2/7ATJhGRkBQpjA8", "3Dv+WIEpWKEbBzcuP3SgLUV0aXQTnDSdpPKu/RzIzoY=", taskOptions, i, 89);
    }

    @Override // unnamed.ReflectionTask
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        String str = (String) method.invoke(null);
        // The reflective call runs outside the lock. Only the builder update is synchronized, so
        // concurrent writes to the builder are serialized on it.
        synchronized (this.builder) {
            MessageBuilder messageBuilder = this.builder;
            messageBuilder.ensureMutable();
            com.google.android.gms.internal.ads.k.h0((com.google.android.gms.internal.ads.k) messageBuilder.instance, str);
        }
    }
}
