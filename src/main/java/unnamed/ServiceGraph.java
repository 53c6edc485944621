/*
 * Wires one request-scoped object graph. The constructor turns the root and shared components and
 * three modules into providers, most of them wrapped by Memoizer.memoize, and the public methods
 * read emitters, the session handle and the state store from those providers. Listener providers
 * are gathered into SetAssembler groups, one per event kind, and each group feeds one emitter
 * provider. Creation order follows dependency order, because a final field read before its
 * assignment is still null. The state store closes a cycle through a DeferredProvider whose
 * delegate is filled in last.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceGraph extends ComponentBase {
    public final RootComponent dependencies;
    public final SharedComponent sharedDeps;
    /**
     * Built from the RequestModule and passed to most request-aware factories: request config,
     * signal collector, loader, token, retriever, timing emitter, reward source, startup listener,
     * load request, startlog emitter and holderListenerProvider.
     */
    public final RequestHolderFactory providerHolder;
    public final ValueProvider requestConfigProvider;
    public final ValueProvider configListenerProvider;
    public final ValueProvider sessionHandleProvider;
    public final ValueProvider sharedStateProvider;
    public final ValueProvider stateListenerProvider;
    public final RequestParamsFactory requestParamsProvider;
    public final RequestInfoFactory requestInfoProvider;
    public final ValueProvider contextBoundProvider;
    public final ValueProvider clientProvider;
    public final ValueProvider configLoaderProvider;
    public final ValueProvider signalCollectorProvider;
    public final ValueProvider loaderProvider;
    public final ValueProvider tokenProvider;
    public final ValueProvider appEventEmitterProvider;
    public final ValueProvider retrieverProvider;
    public final ValueProvider retrieverEventProvider;
    public final ValueProvider stateReaderProvider;
    public final ValueProvider preferencesProvider;
    public final ValueProvider preferenceListenerProvider;
    public final ValueProvider clickEmitterProvider;
    public final ValueProvider retrieverListenerProvider;
    public final ValueProvider stateWriterProvider;
    public final ValueProvider stateTimerProvider;
    public final ValueProvider timeSourceProvider;
    public final ValueProvider timingEmitterProvider;
    public final ValueProvider impressionEmitterProvider;
    public final ValueProvider loaderMetadataProvider;
    public final ValueProvider rewardSourceProvider;
    public final ValueProvider stateRewardProvider;
    public final ValueProvider rewardEmitterProvider;
    public final ValueProvider configBoundProvider;
    public final ValueProvider lifecycleEmitterProvider;
    public final ValueProvider emitterBridgeProvider;
    public final ValueProvider stateOpenProvider;
    public final ValueProvider openEmitterProvider;
    public final ValueProvider configEmitterProvider;
    public final ValueProvider retrieverBridgeProvider;
    public final ValueProvider metadataEmitterProvider;
    public final ValueProvider stateActivityProvider;
    public final ValueProvider retrieverActivityProvider;
    public final ValueProvider activityEmitterProvider;
    public final ValueProvider startlogEmitterProvider;
    public final ValueProvider holderListenerProvider;
    public final ValueProvider queueManagerProvider;
    /**
     * Stands in for the store provider. The store's own dependencies receive it before the store
     * exists, and the constructor sets its delegate once, at the end.
     */
    public final DeferredProvider holder;
    public final ValueProvider storeInitializerProvider;
    public final ValueProvider schedulerProvider;
    public final ValueProvider initializerProvider;
    public final ValueProvider readerProvider;
    public final ValueProvider endpointsProvider;

    /**
     * Assigns every final field in dependency order, so moving a line above the assignment of a
     * this.* provider it reads would pass null into a factory. No provider's get is called here;
     * values are produced only when the public methods ask for them.
     */
    public ServiceGraph(RootComponent dependencies, SharedComponent sharedDeps, RequestModule context, BridgeModule bridge, RegistryModule registry) {
        this.dependencies = dependencies;
        this.sharedDeps = sharedDeps;
        new ComponentMarker(3);
        this.providerHolder = new RequestHolderFactory(context);
        ValueProvider configHolderProvider = sharedDeps.configHolder;
        ConfigGetterFactory configGetterProvider = dependencies.configGetter;
        // requestConfigProvider needs providerHolder, and configListenerProvider needs requestConfigProvider, so these
        // three lines must stay in this order.
        this.requestConfigProvider = Memoizer.memoize(new RequestConfigFactory(configHolderProvider, this.providerHolder));
        this.configListenerProvider = Memoizer.memoize(new ConfigListenerFactory(this.requestConfigProvider));
        int marker = SetAssembler.MARKER;
        List sessionProviders = new ArrayList<>(1);
        List sessionProviderSets = new ArrayList<>(2);
        sessionProviderSets.add(sharedDeps.sessionListeners);
        sessionProviderSets.add(sharedDeps.sessionExtraListeners);
        sessionProviders.add(this.configListenerProvider);
        // Every SetAssembler takes two lists: single providers first and grouped ones second. Here
        // there is one single provider (configListenerProvider) and two shared groups.
        SetAssembler eventListenerProvider = new SetAssembler(sessionProviders, sessionProviderSets);
        this.sessionHandleProvider = Memoizer.memoize(new SessionHandleFactory(eventListenerProvider, 0));
        // sharedStateProvider is shared by stateListenerProvider and by the state reader, writer, timer, reward,
        // open and activity providers, which all pair it with dependencies.network.
        this.sharedStateProvider = Memoizer.memoize(SharedStateFactory.INSTANCE);
        ValueProvider networkProvider = dependencies.network;
        this.stateListenerProvider = Memoizer.memoize(new StateListenerFactory(this.sharedStateProvider, networkProvider, 1));
        // Unlike most fields, these two are plain factories over the RequestModule, not memoized
        // wrappers. Between them they serve the signal collector, loader, retriever, startup
        // listener and load request factories.
        this.requestParamsProvider = new RequestParamsFactory(context);
        this.requestInfoProvider = new RequestInfoFactory(context);
        ProductionContextFactory productionContextProvider = dependencies.productionContext;
        this.contextBoundProvider = Memoizer.memoize(new ContextBoundFactory(productionContextProvider, 3, 0));
        this.clientProvider = Memoizer.memoize(ClientFactory.INSTANCE);
        ConfigManagerFactory configManagerProvider = dependencies.configManager;
        ValueProvider firebaseServiceProvider = dependencies.firebaseService;
        ValueProvider gmcRequestFactoryProvider = dependencies.requestFactory;
        // Combines the production context, config manager, contextBoundProvider and clientProvider
        // with two more root dependencies. signalCollectorProvider reads it next, so it must be
        // assigned first.
        this.configLoaderProvider = Memoizer.memoize(new ConfigLoaderFactory(productionContextProvider, configManagerProvider, this.contextBoundProvider, this.clientProvider, firebaseServiceProvider, gmcRequestFactoryProvider));
        ValueProvider conscryptExecutorProvider = dependencies.executor;
        ValueProvider clearcutProvider = dependencies.clearcut;
        ValueProvider sessionTokenProvider = sharedDeps.sessionToken;
        // Feeds loaderProvider, so configLoaderProvider and requestInfoProvider both have to exist
        // before this line.
        this.signalCollectorProvider = Memoizer.memoize(new SignalCollectorFactory(conscryptExecutorProvider, clearcutProvider, this.providerHolder, this.requestInfoProvider, this.configLoaderProvider, sessionTokenProvider));
        LifecycleVisitor lifecycleVisitor = new LifecycleVisitor(0);
        IndexedListenerFactory indexedListener = new IndexedListenerFactory(3, 0);
        BackgroundExecutorFactory backgroundExecutorProvider = sharedDeps.backgroundExecutor;
        // Source for six listener factories built later, one each in the app event, click,
        // impression, loader metadata, lifecycle and activity sets.
        this.loaderProvider = Memoizer.memoize(
                new LoaderFactory(
                        productionContextProvider,
                        dependencies.network,
                        dependencies.requestFactory,
                        this.requestParamsProvider,
                        this.providerHolder,
                        sharedDeps.loaderState,
                        this.signalCollectorProvider,
                        lifecycleVisitor,
                        indexedListener,
                        dependencies.tokenIndex,
                        sharedDeps.perAppProperties,
                        sharedDeps.sessionToken,
                        backgroundExecutorProvider));
        LoaderListenerFactory loaderListener = new LoaderListenerFactory(this.loaderProvider, 0);
        TokenGetterFactory tokenGetterProvider = dependencies.tokenGetter;
        // Within this class tokenProvider is read only through tokenListener, which joins the app
        // event set.
        this.tokenProvider = Memoizer.memoize(new TokenFactory(this.providerHolder, tokenGetterProvider, 0));
        TokenListenerFactory tokenListener = new TokenListenerFactory(this.tokenProvider, 2);
        // App event set: four single providers (the shared appEventListener,
        // stateListenerProvider, loaderListener and tokenListener) and two shared groups. Each
        // list's capacity equals its number of adds and is only a sizing hint.
        List appEventProviders = new ArrayList<>(4);
        List appEventProviderSets = new ArrayList<>(2);
        appEventProviders.add(sharedDeps.appEventListener);
        appEventProviderSets.add(sharedDeps.appEventListeners);
        appEventProviderSets.add(sharedDeps.appEventExtraListeners);
        appEventProviders.add(this.stateListenerProvider);
        appEventProviders.add(loaderListener);
        appEventProviders.add(tokenListener);
        SetAssembler appEventSet = new SetAssembler(appEventProviders, appEventProviderSets);
        // AppEventEmitterFactory is built three times, with different sources and trailing
        // numbers: 4 here, 3 for retrieverEventProvider and 2 for timingListener. The (Object)
        // cast makes this call bind to a constructor whose first parameter accepts Object.
        this.appEventEmitterProvider = Memoizer.memoize(new AppEventEmitterFactory((Object) appEventSet, 4));
        ValueProvider iidFutureGetterProvider = dependencies.iidFutureGetter;
        ValueProvider sessionPrefsProvider = dependencies.sessionPrefs;
        ValueProvider executorProvider = dependencies.executor;
        // Source for four later providers: retrieverEventProvider in the click set,
        // retrieverListenerProvider in the impression set, retrieverBridgeProvider in the metadata
        // set and retrieverActivityProvider in the activity emitter.
        this.retrieverProvider = Memoizer.memoize(new RetrieverFactory(
                dependencies.productionContext,
                iidFutureGetterProvider,
                sessionPrefsProvider,
                this.requestParamsProvider,
                this.providerHolder,
                executorProvider,
                SharedFactories.EXECUTOR));
        this.retrieverEventProvider = Memoizer.memoize(new AppEventEmitterFactory(this.retrieverProvider, 3));
        this.stateReaderProvider = Memoizer.memoize(new StateReaderFactory(this.sharedStateProvider, dependencies.network, 1));
        UsersFactory usersProvider = sharedDeps.users;
        // preferencesProvider is reached only through preferenceListenerProvider, which goes into
        // the click set's grouped list, not its single list.
        this.preferencesProvider = Memoizer.memoize(new PreferencesFactory(dependencies.preferences, usersProvider, 0));
        this.preferenceListenerProvider = Memoizer.memoize(new PreferenceListenerFactory(this.preferencesProvider));
        LoaderClickListenerFactory loaderClickListener = new LoaderClickListenerFactory(this.loaderProvider, 0);
        // Click set: five single providers (the two shared click listeners,
        // retrieverEventProvider, stateReaderProvider and loaderClickListener) and three groups
        // (the two shared groups and preferenceListenerProvider).
        List clickProviders = new ArrayList<>(5);
        List clickProviderSets = new ArrayList<>(3);
        clickProviders.add(sharedDeps.clickListener);
        clickProviders.add(sharedDeps.clickExtraListener);
        clickProviderSets.add(sharedDeps.clickListeners);
        clickProviderSets.add(sharedDeps.clickExtraListeners);
        clickProviders.add(this.retrieverEventProvider);
        clickProviders.add(this.stateReaderProvider);
        clickProviderSets.add(this.preferenceListenerProvider);
        clickProviders.add(loaderClickListener);
        SetAssembler clickSet = new SetAssembler(clickProviders, clickProviderSets);
        this.clickEmitterProvider = Memoizer.memoize(new ClickEmitterFactory(clickSet, 1));
        this.retrieverListenerProvider = Memoizer.memoize(new RetrieverListenerFactory(this.retrieverProvider, 1, 0));
        this.stateWriterProvider = Memoizer.memoize(new StateWriterFactory(this.sharedStateProvider, dependencies.network, 0));
        this.stateTimerProvider = Memoizer.memoize(new StateTimerFactory(this.sharedStateProvider, dependencies.network, 0));
        // timeSourceProvider is handed both to sntpClientProvider here and to the state store at
        // the end, so both take the same provider object.
        this.timeSourceProvider = Memoizer.memoize(TimeSourceFactory.INSTANCE);
        SntpClientFactory sntpClientProvider = new SntpClientFactory(this.timeSourceProvider);
        // Timing set: stateTimerProvider and sntpClientProvider as singles, plus one shared group.
        // The resulting timingEmitterProvider is fed back into the impression set as
        // timingListener.
        List timingProviders = new ArrayList<>(2);
        List timingProviderSets = new ArrayList<>(1);
        timingProviderSets.add(sharedDeps.timingListeners);
        timingProviders.add(this.stateTimerProvider);
        timingProviders.add(sntpClientProvider);
        SetAssembler timingSet = new SetAssembler(timingProviders, timingProviderSets);
        this.timingEmitterProvider = Memoizer.memoize(new TimingEmitterFactory(timingSet, this.providerHolder));
        AppEventEmitterFactory timingListener = new AppEventEmitterFactory(this.timingEmitterProvider, 2);
        // Despite its type, loaderImpressionListener is a ClickEmitterFactory over loaderProvider,
        // and it is added to the impression set, not the click set.
        ClickEmitterFactory loaderImpressionListener = new ClickEmitterFactory(this.loaderProvider, 0);
        // Impression set: six single providers (two shared listeners, retrieverListenerProvider,
        // stateWriterProvider, timingListener and loaderImpressionListener) and two shared groups.
        List impressionProviders = new ArrayList<>(6);
        List impressionProviderSets = new ArrayList<>(2);
        impressionProviders.add(sharedDeps.impressionListener);
        impressionProviders.add(sharedDeps.impressionExtraListener);
        impressionProviderSets.add(sharedDeps.impressionListeners);
        impressionProviderSets.add(sharedDeps.impressionExtraListeners);
        impressionProviders.add(this.retrieverListenerProvider);
        impressionProviders.add(this.stateWriterProvider);
        impressionProviders.add(timingListener);
        impressionProviders.add(loaderImpressionListener);
        SetAssembler impressionSet = new SetAssembler(impressionProviders, impressionProviderSets);
        this.impressionEmitterProvider = Memoizer.memoize(new ImpressionEmitterFactory(impressionSet, 0));
        LoaderMetadataListenerFactory loaderMetadataListener = new LoaderMetadataListenerFactory(this.loaderProvider, 0);
        // Loader metadata set: loaderMetadataListener plus the shared metadata group. Its emitter
        // is read by LoadRequestFactory and is separate from metadataEmitterProvider, which is
        // built on the retriever bridge.
        List loaderMetadataProviders = new ArrayList<>(1);
        List loaderMetadataProviderSets = new ArrayList<>(1);
        loaderMetadataProviderSets.add(sharedDeps.metadataListeners);
        loaderMetadataProviders.add(loaderMetadataListener);
        SetAssembler loaderMetadataSet = new SetAssembler(loaderMetadataProviders, loaderMetadataProviderSets);
        this.loaderMetadataProvider = Memoizer.memoize(new MetadataEmitterFactory(loaderMetadataSet, 4, 0));
        ValueProvider rewardClearcutProvider = dependencies.clearcut;
        this.rewardSourceProvider = Memoizer.memoize(new RewardSourceFactory(this.providerHolder, rewardClearcutProvider, 0));
        RewardListenerFactory rewardListener = new RewardListenerFactory(this.rewardSourceProvider, 0);
        List rewardSourceProviders = new ArrayList<>(1);
        List rewardSourceProviderSets = new ArrayList<>(1);
        rewardSourceProviderSets.add(sharedDeps.rewardSourceListeners);
        rewardSourceProviders.add(rewardListener);
        int setMarker = SetAssembler.MARKER;
        this.stateRewardProvider = Memoizer.memoize(new StateRewardFactory(this.sharedStateProvider, dependencies.network, 0));
        // Reward set: stateRewardProvider plus the shared reward group. rewardEmitterProvider goes
        // into both config bundles and into the startlog emitter.
        List rewardProviders = new ArrayList<>(1);
        List rewardProviderSets = new ArrayList<>(1);
        rewardProviderSets.add(sharedDeps.rewardListeners);
        rewardProviders.add(this.stateRewardProvider);
        SetAssembler rewardSet = new SetAssembler(rewardProviders, rewardProviderSets);
        this.rewardEmitterProvider = Memoizer.memoize(new RewardEmitterFactory(rewardSet));
        // Reuses ContextBoundFactory over requestConfigProvider instead of the production context;
        // the result joins the lifecycle set.
        this.configBoundProvider = Memoizer.memoize(new ContextBoundFactory(this.requestConfigProvider, 0));
        LoaderLifecycleListenerFactory loaderLifecycleListener = new LoaderLifecycleListenerFactory(this.loaderProvider, 0);
        // Lifecycle set: six single providers (four shared lifecycle listeners,
        // configBoundProvider and loaderLifecycleListener) and four shared groups. The adds
        // interleave the two lists, but each list keeps its own order.
        List lifecycleProviders = new ArrayList<>(6);
        List lifecycleProviderSets = new ArrayList<>(4);
        lifecycleProviders.add(sharedDeps.lifecycleListener);
        lifecycleProviderSets.add(sharedDeps.lifecycleListeners);
        lifecycleProviders.add(sharedDeps.lifecycleSecondListener);
        lifecycleProviders.add(sharedDeps.lifecycleThirdListener);
        lifecycleProviderSets.add(sharedDeps.lifecycleSecondListeners);
        lifecycleProviderSets.add(sharedDeps.lifecycleThirdListeners);
        lifecycleProviderSets.add(sharedDeps.lifecycleFourthListeners);
        lifecycleProviders.add(sharedDeps.lifecycleFourthListener);
        lifecycleProviders.add(this.configBoundProvider);
        lifecycleProviders.add(loaderLifecycleListener);
        SetAssembler lifecycleSet = new SetAssembler(lifecycleProviders, lifecycleProviderSets);
        this.lifecycleEmitterProvider = Memoizer.memoize(new LifecycleEmitterFactory(lifecycleSet, 1));
        // emitterBridgeProvider is built on appEventEmitterProvider, so the open set's first
        // single provider depends on the app event emitter.
        this.emitterBridgeProvider = Memoizer.memoize(new EmitterBridgeFactory(this.appEventEmitterProvider, null));
        BridgeListenerFactory metadataProvider = new BridgeListenerFactory(this.emitterBridgeProvider, 2);
        this.stateOpenProvider = Memoizer.memoize(new StateOpenFactory(this.sharedStateProvider, dependencies.network, 1));
        List openProviders = new ArrayList<>(2);
        List openProviderSets = new ArrayList<>(1);
        openProviderSets.add(sharedDeps.openListeners);
        openProviders.add(metadataProvider);
        openProviders.add(this.stateOpenProvider);
        SetAssembler openSet = new SetAssembler(openProviders, openProviderSets);
        this.openEmitterProvider = Memoizer.memoize(new OpenEmitterFactory(openSet, 1));
        // Wraps the BridgeModule and is shared by the config service, queue manager, builders, the
        // five holder-based providers and the store itself.
        BridgeFactory bridgeProvider = new BridgeFactory(bridge);
        BridgeConfigFactory bridgeConfig = new BridgeConfigFactory(bridgeProvider);
        ConfigServiceFactory configServiceProvider = new ConfigServiceFactory(bridgeConfig, this.dependencies.network);
        List configProviders = new ArrayList<>(1);
        List configProviderSets = new ArrayList<>(1);
        configProviderSets.add(this.sharedDeps.configListeners);
        configProviders.add(configServiceProvider);
        SetAssembler configSet = new SetAssembler(configProviders, configProviderSets);
        this.configEmitterProvider = Memoizer.memoize(new ConfigEmitterFactory(configSet));
        this.retrieverBridgeProvider = Memoizer.memoize(new EmitterBridgeFactory(this.retrieverProvider));
        // The metadata and retriever activity sets have no groups, so Collections.emptyList() is
        // passed as the grouped list.
        List metadataProviders = new ArrayList<>(1);
        List metadataProviderSets = Collections.emptyList();
        metadataProviders.add(this.retrieverBridgeProvider);
        SetAssembler metadataSet = new SetAssembler(metadataProviders, metadataProviderSets);
        this.metadataEmitterProvider = Memoizer.memoize(new MetadataEmitterFactory(metadataSet, 3, 0));
        this.stateActivityProvider = Memoizer.memoize(new StateActivityFactory(this.sharedStateProvider, this.dependencies.network, 0));
        LoaderActivityListenerFactory loaderActivityListener = new LoaderActivityListenerFactory(this.loaderProvider, 0);
        List activityProviders = new ArrayList<>(2);
        List activityProviderSets = new ArrayList<>(1);
        activityProviderSets.add(this.sharedDeps.activityListeners);
        activityProviders.add(this.stateActivityProvider);
        activityProviders.add(loaderActivityListener);
        SetAssembler activitySet = new SetAssembler(activityProviders, activityProviderSets);
        // activityEmitterProvider combines this context over the two-single, one-group activity
        // set with the retriever-only set and dependencies.requestFactory.
        ActivityContextFactory activityCtxProvider = new ActivityContextFactory(activitySet);
        this.retrieverActivityProvider = Memoizer.memoize(new RetrieverActivityFactory(this.retrieverProvider));
        List retrieverActivityProviders = new ArrayList<>(1);
        List retrieverActivityProviderSets = Collections.emptyList();
        retrieverActivityProviders.add(this.retrieverActivityProvider);
        SetAssembler retrieverActivitySet = new SetAssembler(retrieverActivityProviders, retrieverActivityProviderSets);
        this.activityEmitterProvider = Memoizer.memoize(new ActivityEmitterFactory(activityCtxProvider, retrieverActivitySet, this.dependencies.requestFactory));
        // One plain factory over the RequestModule, shared by the startup listener and by the
        // store initializer, scheduler and initializer providers.
        RequestSessionFactory sessionProvider = new RequestSessionFactory(context);
        ValueProvider auxHandleProvider = this.sharedDeps.auxHandle;
        ValueProvider sessionConfigProvider = this.sharedDeps.sessionConfig;
        // Neither the startup listener nor the startup metrics factory is memoized, and
        // loadRequestProvider is the only user of either.
        StartupListenerFactory startupEventListenerProvider = new StartupListenerFactory(this.providerHolder, sessionProvider, auxHandleProvider, this.requestInfoProvider, sessionConfigProvider);
        List startupProviders = new ArrayList<>(1);
        List startupProviderSets = new ArrayList<>(1);
        startupProviderSets.add(this.sharedDeps.startupListeners);
        startupProviders.add(this.sharedDeps.startupListener);
        SetAssembler startupSet = new SetAssembler(startupProviders, startupProviderSets);
        StartupMetricsFactory startupMetricsProvider = new StartupMetricsFactory(startupSet);
        // Takes sessionHandleProvider, lifecycleEmitterProvider and loaderMetadataProvider, which are all
        // assigned above.
        LoadRequestFactory loadRequestProvider = new LoadRequestFactory(
                this.requestParamsProvider,
                this.providerHolder,
                this.sessionHandleProvider,
                this.lifecycleEmitterProvider,
                this.sharedDeps.loadConfig,
                startupEventListenerProvider,
                this.sharedStateProvider,
                startupMetricsProvider,
                this.loaderMetadataProvider);
        // All three registry factories share one RegistryModule, and only startlogEmitterProvider
        // uses them.
        RegistryEntryFactory startupRegistry = new RegistryEntryFactory(registry);
        RegistryStateFactory stateStoreProvider = new RegistryStateFactory(registry);
        RegistryCacheFactory metricCacheProvider = new RegistryCacheFactory(registry);
        // Needs the impression, click and reward emitter providers, so it must come after all
        // three. It reaches the store only through startlogListener.
        this.startlogEmitterProvider = Memoizer.memoize(new StartlogEmitterFactory(
                startupRegistry,
                stateStoreProvider,
                metricCacheProvider,
                this.impressionEmitterProvider,
                this.clickEmitterProvider,
                this.rewardEmitterProvider,
                this.sharedDeps.configHolder,
                this.providerHolder,
                this.dependencies.dispatcher,
                this.sharedDeps.users));
        StartlogListenerFactory startlogListener = new StartlogListenerFactory(this.startlogEmitterProvider, 2);
        // Reuses PreferenceListenerFactory, here over providerHolder with two numbers; both the
        // builders and the store take it.
        this.holderListenerProvider = Memoizer.memoize(new PreferenceListenerFactory(this.providerHolder, 3, 0));
        QueueFactory queue = new QueueFactory();
        BuilderOptionsFactory builderOptions = new BuilderOptionsFactory(2, 0);
        QueueManagerFactory queueManager = new QueueManagerFactory(bridgeProvider);
        // Must be built before BuildersFactory, which takes it; the store takes it as well.
        this.queueManagerProvider = Memoizer.memoize(new BridgeListenerFactory((Object) queueManager, 3));
        // Not memoized; it goes to endpointsProvider and to the store.
        BuildersFactory buildersProvider = new BuildersFactory(
                this.dependencies.configManager,
                this.sharedDeps.users,
                this.holderListenerProvider,
                bridgeProvider,
                queue,
                builderOptions,
                this.dependencies.network,
                this.queueManagerProvider);
        // Must exist before the five providers below, because storeInitializer, scheduler,
        // initializer, reader and endpoints each take it.
        this.holder = new DeferredProvider();
        this.storeInitializerProvider = Memoizer.memoize(new StoreInitializerFactory(
                sessionProvider, this.holder, bridgeProvider));
        this.schedulerProvider = Memoizer.memoize(new SchedulerFactory(
                sessionProvider, this.holder, bridgeProvider, 1));
        this.initializerProvider = Memoizer.memoize(new InitializerFactory(
                sessionProvider, this.holder, bridgeProvider, this.dependencies.sessionPrefs));
        this.readerProvider = Memoizer.memoize(new ReaderFactory(
                this.holder, bridgeProvider, 1));
        this.endpointsProvider = Memoizer.memoize(new EndpointsFactory(
                this.dependencies.productionContext, bridgeProvider,
                buildersProvider, this.holder));
        StartupFactory startupProvider = new StartupFactory(
                this.dependencies.productionContext, this.sharedDeps.users);
        // Takes the five holder-based providers, so it cannot be built before them. They in turn
        // reach the store only through holder, which is how the cycle is built without a null
        // reference.
        ValueProvider storeProvider = Memoizer.memoize(new StateStoreFactory(
                loadRequestProvider,
                this.dependencies.network,
                bridgeProvider,
                startlogListener,
                buildersProvider,
                this.holderListenerProvider,
                this.sharedDeps.results,
                this.storeInitializerProvider,
                this.schedulerProvider,
                this.initializerProvider,
                this.readerProvider,
                this.endpointsProvider,
                startupProvider,
                this.dependencies.tokenIndex,
                this.dependencies.dispatcher,
                this.dependencies.productionContext,
                this.queueManagerProvider,
                this.timeSourceProvider,
                this.dependencies.futureRunner));
        // The holder is created before the store it refers to, so it is filled in last.
        if (holder.delegate != null) throw new IllegalStateException();
        // Assigning after the null check means the delegate is set once. From here on
        // getStateStore reads through holder to storeProvider.
        holder.delegate = storeProvider;
    }

    /**
     * Calls get on ten providers, nine from this graph and videoEmitter from sharedDeps, and casts
     * each one. The argument order is click, reward, impression, app event, lifecycle, video,
     * open, config, metadata, activity.
     */
    public final ConfigBundle createConfigBundle() {
        return new ConfigBundle((ClickEmitter) clickEmitterProvider.get(), (RewardEmitter) rewardEmitterProvider.get(),
                (ImpressionEmitter) impressionEmitterProvider.get(), (AppEventEmitter) appEventEmitterProvider.get(),
                (LifecycleEmitter) lifecycleEmitterProvider.get(), (VideoEmitter) sharedDeps.videoEmitter.get(),
                (OpenEmitter) openEmitterProvider.get(), (ConfigEmitter) configEmitterProvider.get(),
                (MetadataEmitter) metadataEmitterProvider.get(), (ActivityEmitter) activityEmitterProvider.get());
    }

    /**
     * Same ten providers in the same order as createConfigBundle; only the bundle class differs,
     * so a change to one list belongs in both.
     */
    public final AltConfigBundle createAltConfigBundle() {
        return new AltConfigBundle((ClickEmitter) clickEmitterProvider.get(), (RewardEmitter) rewardEmitterProvider.get(),
                (ImpressionEmitter) impressionEmitterProvider.get(), (AppEventEmitter) appEventEmitterProvider.get(),
                (LifecycleEmitter) lifecycleEmitterProvider.get(), (VideoEmitter) sharedDeps.videoEmitter.get(),
                (OpenEmitter) openEmitterProvider.get(), (ConfigEmitter) configEmitterProvider.get(),
                (MetadataEmitter) metadataEmitterProvider.get(), (ActivityEmitter) activityEmitterProvider.get());
    }

    /**
     * Reads through holder, so it returns what storeProvider yields once the constructor has set
     * the delegate. The cast requires that value to be a StateStore.
     */
    public final StateStore getStateStore() {
        return (StateStore) holder.get();
    }

    /**
     * The session handle comes from sessionHandleProvider, which is built on the session listener set.
     */
    public final SessionHandle getSessionHandle() {
        return (SessionHandle) sessionHandleProvider.get();
    }
}
