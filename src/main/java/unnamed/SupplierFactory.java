package unnamed;

public final class SupplierFactory implements Provider {

    public final int type;

    public final Factory source;
    /**
     * The int argument only selects this overload; create() then always takes branch 1.
     */
    public SupplierFactory(ProviderSource providerSource, int t) {
        type = 1;
        source = providerSource;
    }

    /**
     * The Object argument only selects this overload; create() takes the default branch.
     */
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
        int i = this.type;
        switch (i) {
            case 0:
                ConfigProvider f1 = (ConfigProvider) source.create();
                // Type 0 uses the secondary scheduler; type 1 uses the primary one.
                return new DelegatingProvider(f1, Schedulers.secondary);
            case 1:
                ExecutorProvider f2 = (ExecutorProvider) source.create();
                Scheduler defaultScheduler = Schedulers.primary;
                Validator.checkNotNull(defaultScheduler);
                return new DelegatingProvider(f2, defaultScheduler);
            default:
                MessageSource workerProv = (MessageSource) source.create();
                return new Worker(workerProv);
        }
    }

}
