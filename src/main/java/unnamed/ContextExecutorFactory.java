/*
 * A Supplier that builds a new ContextExecutorHolder on every get call. It reads the context,
 * executor and service creator from its three providers at that moment, not at construction.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextExecutorFactory implements Supplier {
    public final Provider contextProvider;
    public final Provider executorProvider;
    public final Provider creatorProvider;

    public ContextExecutorFactory(ContextProviderFactory contextProvider, ContextProviderFactory executorProvider, CreatorProviderFactory creatorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.creatorProvider = creatorProvider;
    }

    @Override // unnamed.Supplier
    public final Object get() {
        return new ContextExecutorHolder(
            (Context) contextProvider.get(),
            (Executor) executorProvider.get(),
            (ServiceCreator) creatorProvider.get()
        );
    }
}
