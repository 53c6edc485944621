/*
 * Provider whose create builds from the source factory's product by a type fixed by the
 * constructor that ran: 0 and 1 wrap it in a DelegatingProvider with the secondary or primary
 * scheduler, 2 in a Worker.
 */
package unnamed;

public final class SupplierFactory implements Provider {

    public final int type;

    public final Factory source;
    /**
     * The int and Object parameters only pick the constructor and so the type; their values are
     * not stored.
     */
    public SupplierFactory(ProviderSource providerSource, int t) {
        type = 1;
        source = providerSource;
    }

    public SupplierFactory(ProviderSource providerSource, Object obj) {
        type = 2;
        source = providerSource;
    }

    public SupplierFactory(ProviderSource providerSource) {
        type = 0;
        source = providerSource;
    }

    @Override
    public final Object create() {
        switch (this.type) {
            case 0:
                ConfigProvider configProvider = (ConfigProvider) source.create();
                return new DelegatingProvider(configProvider, Schedulers.secondary);
            case 1:
                ExecutorProvider executorProvider = (ExecutorProvider) source.create();
                Scheduler defaultScheduler = Schedulers.primary;
                Validator.checkNotNull(defaultScheduler);
                return new DelegatingProvider(executorProvider, defaultScheduler);
            default:
                MessageSource messageSource = (MessageSource) source.create();
                return new Worker(messageSource);
        }
    }

}
