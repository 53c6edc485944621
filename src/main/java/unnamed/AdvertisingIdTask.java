/*
 * Fetches a string once through a reflected static method, keeps it in the shared volatile
 * cachedAdId, and passes it to k.C0 on the builder's message. The lookup uses double-checked
 * locking on lock, so the first task to get there makes the invocation and later tasks reuse the
 * cached value. Before the lookup, "E" is handed to k.C0; after it, the cached value is handed
 * over while holding the builder's lock.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class AdvertisingIdTask extends ReflectionTask {
    public static volatile String cachedAdId = null;
    public static final Object lock = new Object();

    public AdvertisingIdTask(SignalSource source, TaskOptions options, int i) {
        super(source, "Cjpz94Jf9g0GnoeURiYkrUgpYgxkMbj/9b/+FncAnrZMhBxpDl2Bsri9U5qLhwFe",
                "7Ejn4kVFfkIwTENQCsQUmu0CsZi/nLRRU7QLVgsNDkU=", options, i, 1);
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        this.builder.prepareWrite();
        com.google.android.gms.internal.ads.k.C0((com.google.android.gms.internal.ads.k) this.builder.message, "E");
        if (cachedAdId == null) {
            synchronized (lock) {
                if (cachedAdId == null) {
                    // Static invocation with no arguments. If it returns null, the cache stays
                    // empty and the next task invokes again. Failures propagate as
                    // InvocationTargetException.
                    cachedAdId = (String) method.invoke(null);
                }
            }
        }
        // Holds the builder's monitor so that prepareWrite and the following write stay together
        // against other code that locks the same builder.
        synchronized (this.builder) {
            MessageBuilder builder = this.builder;
            String adId = cachedAdId;
            builder.prepareWrite();
            com.google.android.gms.internal.ads.k.C0((com.google.android.gms.internal.ads.k) builder.message, adId);
        }
    }
}
