/*
 * Provider whose create builds one of five products chosen by type, each from what the source
 * factory creates: types 0 and 3 wrap it with the primary scheduler, 1 wraps a plugin set, 2
 * builds from a held service, and any other type yields a context provider.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class ProviderFactory implements Provider {

    public final Factory source;

    public final int type;

    public ProviderFactory(ProviderHolder providerHolder) {
        type = 2;
        source = providerHolder;
    }

    /**
     * Any type may be passed here, but cases 1, 2 and the default cast source to SetSource,
     * ProviderHolder or ContextSource, so the type must match the source's real class or create
     * throws ClassCastException.
     */
    public ProviderFactory(ProviderSource providerSource, int providerType) {
        type = providerType;
        source = providerSource;
    }

    public ProviderFactory(SetSource setSource) {
        type = 1;
        source = setSource;
    }

    @Override
    public final Object create() {
        Scheduler scheduler;
        switch (this.type) {
            case 0:
                Source item = (Source) this.source.create();
                scheduler = Schedulers.primary;
                Validator.checkNotNull(scheduler);
                return new DelegatingProvider(item, scheduler);
            case 1:
                Set allPlugins = ((SetSource) this.source).create();
                return new SetProvider(allPlugins);
            case 2:
                // Goes through the holder's delegate, not the holder's own create, before
                // building.
                ServiceHolder service = (ServiceHolder) ((ProviderHolder) this.source).delegate.create();
                Validator.checkNotNull(service);
                return service.build();
            case 3:
                com.google.android.gms.internal.ads.f3 component =
                        (com.google.android.gms.internal.ads.f3) this.source.create();
                scheduler = Schedulers.primary;
                Validator.checkNotNull(scheduler);
                return new DelegatingProvider(component, scheduler);
            default:
                Context context = ((ContextSource) this.source).getContext();
                scheduler = Schedulers.primary;
                Validator.checkNotNull(scheduler);
                return new ContextProvider(context, scheduler);
        }
    }

}
