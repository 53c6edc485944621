/*
 * Creates threads through the default factory and renames each one connectionLostChecker-N. N
 * counts up from 1 across all threads this instance makes.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectionLostThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCount = new AtomicInteger(1);
    public final String namePrefix = "connectionLostChecker";

    @Override
    public final Thread newThread(final Runnable runnable) {
        final Thread result = defaultFactory.newThread(runnable);
        // getAndIncrement is atomic, so concurrent calls still get distinct numbers: the first
        // thread is connectionLostChecker-1 and the next is connectionLostChecker-2.
        result.setName(namePrefix+"-"+ threadCount.getAndIncrement());
        return result;
    }
}
