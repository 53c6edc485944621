/*
 * Runs a multi-threaded server that accepts connections for a list of processors (services or
 * callbacks) over the channels each one supports, and hands each connection to a worker on one
 * shared pool. The constructor works out each processor's channels and sizes the pool. start
 * registers every processor with the registry, builds one TransportListener per usable channel and
 * submits them. stop deregisters, interrupts the listeners and hands the rest of shutdown to its
 * own thread, while onStopped clears running and notifies processors. Direct transports are made
 * lazily per service and channel and cached in mTransports, and every accept and process loop ends
 * once mIsStopping is set.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class ConnectionServer extends ServerBase implements Executor {
    /**
     * Processors taken from the builder, as the same list reference the builder holds; used for
     * registration, lookup by class or id, restarts and the start and stop callbacks.
     */
    public final List<Processor> mListeners;
    /**
     * Maps each processor that passed the constructor's channel lookup to the list of channel
     * names it will listen on; filled once in the constructor and read by registerAll.
     */
    public final HashMap mProcessorChannels;
    /**
     * Listener tasks run by the pool, guarded by this server's monitor. start creates the list,
     * registerChannels and getDirectTransport append to it, and stop sets it to null, which
     * getDirectTransport and refreshOnePerDeviceServices read as "not running".
     */
    public ArrayList mTransportListeners;
    /**
     * Service ids whose transport turned out to be a CacheTransport; stop removes their entries
     * from TransportRegistry.transports. Created lazily by createTransport.
     */
    public ArrayList mConnectionIds;
    /**
     * Runs both the transport listeners and the per-connection workers, so listeners and
     * connections draw on the same thread budget.
     */
    public final WorkerExecutor mExecutor;
    /**
     * Pool size fixed in the constructor: the builder's maximum, raised when the supported
     * channels need more.
     */
    public final int mThreadCount;
    /**
     * Cache for getDirectTransport: service id mapped to a map of channel to ChannelTransports.
     * Cleared on stop.
     */
    public final HashMap mTransports;
    /**
     * Set by stop after deregistration; read without locks by the accept loop, the worker loop and
     * the restart check, so it is volatile for cross-thread visibility.
     */
    public volatile boolean mIsStopping;
    public final ServerStateListener mStateListener;
    /**
     * Connection each worker thread is serving, keyed by Thread; WorkerProcess.run adds its entry
     * before processing and removes it in its finally.
     */
    public static final Map threadConnections = Collections.synchronizedMap(new HashMap());
    /**
     * Same per-thread connection as threadConnections, readable without a lookup by code running
     * inside a handler.
     */
    public static final ThreadLocal<Connection> currentConnection = new ThreadLocal<>();
    /**
     * Service ids allowed only one live connection per remote device. refreshOnePerDeviceServices
     * replaces the set rather than changing it, so a reader sees either the old or the new set
     * whole.
     */
    public HashSet mOnePerDeviceServices;
    /**
     * Details of workers now running, for dumpConnections only; run adds an entry and
     * removeConnectionInfo takes out an equal one.
     */
    public final List<ConnectionInfo> mConnectionInfos;

    /**
     * Builds the channel list from the available local channels, computes each processor's
     * channels, sizes the pool and adds this server to the component registry. Throws
     * IllegalArgumentException when the computed thread count is not positive.
     */
    public ConnectionServer(ServerBuilder builder) {
        super(builder);
        this.mConnectionInfos = Collections.synchronizedList(new ArrayList<ConnectionInfo>());
        this.mOnePerDeviceServices = new HashSet();
        this.mStateListener = new ServerStateListener();
        this.mListeners = builder.mListeners;
        this.mProcessorChannels = new HashMap();
        this.mExecutor = new WorkerExecutor("WPServer_" + builder.mName);
        int maxThreads = builder.mMaxThreads;
        // Only channels that report themselves available are offered to processors; with no local
        // channels at all the array stays null.
        Collection<ChannelInfo> localChannels = Environment2.getInstance().channels.values();
        ArrayList channels = new ArrayList(localChannels.size());
        if (localChannels.size() > 0) {
            for (ChannelDescriptor descriptor : localChannels) {
                if (descriptor.isAvailable()) {
                    channels.add(descriptor);
                }
            }
        } else {
            channels = null;
        }
        ChannelInfo[] channelInfoArray = null;
        if (channels != null) {
            channelInfoArray = new ChannelInfo[channels.size()];
            channels.toArray(channelInfoArray);
        }
        int supportedChannels = 0;
        // Null processors are logged and skipped, and a processor whose channel lookup throws is
        // logged and left out of mProcessorChannels.
        for (Processor processor : this.mListeners) {
            if (processor == null) {
                Log2.warn("WPServer", "service/callback is null", null);
            } else {
                try {
                    ArrayList processorChannels = supportedChannels(processor, channelInfoArray);
                    Log2.info("WPServer", "Looking at processor :" + processor + ": supported channels :" + processorChannels, null);
                    supportedChannels += processorChannels.size();
                    this.mProcessorChannels.put(processor, processorChannels);
                } catch (Exception e) {
                    Log2.error("WPServer", "Failed to Register Processor", e);
                }
            }
        }
        Log2.info("WPServer", "Total supported channels :" + supportedChannels, null);
        // One thread per supported channel plus one spare, unless the builder asks for more.
        if (maxThreads <= supportedChannels + 1) {
            maxThreads = supportedChannels + 1;
        }
        this.mThreadCount = maxThreads;
        int threadCount = this.mThreadCount;
        if (threadCount <= 0) {
            throw new IllegalArgumentException("Cannot initialize thread pool. Threads calculated :" + threadCount + ". Min threads required :" + (supportedChannels + 1) + ". Max threads required :" + builder.mMaxThreads);
        }
        this.mTransports = new HashMap();
        ComponentRegistry components = Environment2.getInstance().components;
        // The server is added to each listener list whose interface it implements, so environment
        // events reach it, and it always joins the servers list.
        if (this instanceof ServiceListener) {
            components.serviceListeners.add((ServiceListener) this);
        }
        if (this instanceof ConnectionListener) {
            components.connectionListeners.add((ConnectionListener) this);
        }
        if (this instanceof ProcessorListener) {
            components.processorListeners.add((ProcessorListener) this);
        }
        if (this instanceof EnvironmentListener) {
            components.environmentListeners.add((EnvironmentListener) this);
        }
        if (this instanceof ChannelListener) {
            components.channelListeners.add((ChannelListener) this);
        }
        components.servers.add(this);
        if (this instanceof StateListener) {
            components.stateListeners.add((StateListener) this);
        }
    }

    /**
     * Returns the names of the channels the processor should listen on, in array order. A support
     * value of 2 drops a channel and 1 keeps it; any other value keeps it, unless a memory channel
     * exists, in which case only memory is kept. Example: channels memory and inet, both with
     * support 0, and a memory channel found, give [memory]; if no memory channel is found they
     * give [memory, inet].
     */
    public static ArrayList supportedChannels(Processor processor, ChannelInfo[] channels) {
        ArrayList processorChannels = new ArrayList();
        for (ChannelInfo ci : channels) {
            int support = processor.channelSupport(ci);
            boolean advertise;
            // 2 excludes the channel, 1 always includes it; otherwise only "memory" is used when it is available.
            if (support == 2) {
                advertise = false;
            } else {
                advertise = true;
                if (support != 1) {
                    ((Environment) Environment2.getInstance()).deviceState.refresh();
                    if (Environment2.getInstance().findChannel(null, "memory") != null) {
                        advertise = ci.getName().equals("memory");
                    }
                }
            }
            if (advertise) {
                Log2.info("WPServer", "Adding " + ci.getName() + " for " + processor.toString(), null);
                processorChannels.add(ci.getName());
            }
        }
        return processorChannels;
    }

    /**
     * Does nothing while running. Order: start workers, initialize processors, register (which
     * fills mTransportListeners through registerChannels), subscribe the state listener, load the
     * one-per-device policy, submit listeners, then call onStarted. A failure in registration or
     * submission stops the server again and rethrows.
     */
    public final synchronized void start() throws RegistrationException {
        if (this.running) {
            return;
        }
        this.mIsStopping = false;
        this.running = true;
        // Must exist before registerAll runs, because registerChannels appends to it.
        this.mTransportListeners = new ArrayList();
        // Workers must be running before any listener is submitted below.
        this.mExecutor.startWorkers(this.mThreadCount, true);
        if (this.mListeners != null) {
            for (Processor processor : this.mListeners) {
                processor.initialize();
            }
        }
        // registerAll has already rolled back its own registrations; stopping here also shuts the
        // pool and clears running state before the exception leaves.
        try {
            registerAll();
        } catch (RuntimeException e) {
            stopQuietly();
            throw e;
        } catch (RegistrationException e) {
            stopQuietly();
            throw e;
        }
        Environment2.getInstance().serviceEvents.getEvents().register(this.mStateListener);
        // Loaded before listeners are submitted, so the refreshPolicy call at the top of each
        // listener's run sees the current set.
        refreshOnePerDeviceServices();
        // A rejection here means the pool has fewer free threads than there are listeners. A
        // counter metric is emitted, the server is stopped again and start fails with a
        // RuntimeException.
        for (int i = 0; i < this.mTransportListeners.size(); i++) {
            try {
                this.mExecutor.submit((WorkerExecutor.WorkerTask) this.mTransportListeners.get(i));
            } catch (RejectedExecutionException e) {
                String sid = ((TransportListener) this.mTransportListeners.get(i)).serviceId;
                StringBuilder sb = new StringBuilder();
                sb.append("SERVER_START_FAILURE_");
                // For callback ids the metric name uses the app identifier in place of the id.
                if (WhisperLinkUtil.isCallbackId(sid)) {
                    Environment2 environment;
                    synchronized (Environment2.class) {
                        environment = Environment2.getInstance();
                    }
                    sid = environment.getAppIdentifier();
                }
                Log2.metric(sb.append(sid).toString(), Log2.Metric.MetricKind.COUNTER, 1.0d);
                Log2.error("WPServer", "Failed to execute server listener. Thread pool full. Error Message :" + e.getMessage(), null);
                dumpConnections("start(): RejectedExecutionException");
                stopQuietly();
                throw new RuntimeException("Failed to start listener as the thread pool is full.");
            }
        }
        // Called only once every listener was submitted.
        for (Processor processor : this.mListeners) {
            processor.onStarted();
        }
    }

    /**
     * Acts once per start: a call when not running, or while mIsStopping is set, does nothing.
     * Order: unsubscribe the state listener, deregister (failures only logged), drop cache
     * transports, set mIsStopping, interrupt listeners, clear direct transports, then start
     * StopTask on its own thread. running is only cleared by onStopped, so start stays a no-op
     * until then.
     */
    public final synchronized void stop() {
        if (this.running && !this.mIsStopping) {
            ServiceEvents events = Environment2.getInstance().serviceEvents.getEvents();
            ServiceEvents.ListenerEntry entry = new ServiceEvents.ListenerEntry(this.mStateListener);
            synchronized (events.listeners) {
                events.listeners.remove(entry);
            }
            try {
                Log2.info("WPServer", "stopping WPServer " + this, null);
                deregisterAll();
            } catch (RegistrationException e) {
                Log2.warn("WPServer", "Failed to deregister services. " + this, e);
            }
            if (this.mConnectionIds != null) {
                for (String connectionId : (ArrayList<String>) this.mConnectionIds) {
                    TransportRegistry.transports.remove(connectionId);
                }
                this.mConnectionIds.clear();
            }
            // Set before the listeners are interrupted, so the errors their interrupted accept
            // calls raise are not counted toward the error limit.
            this.mIsStopping = true;
            if (this.mTransportListeners != null) {
                for (TransportListener listener : (ArrayList<TransportListener>) this.mTransportListeners) {
                    try {
                        listener.interrupt();
                    } catch (Exception ex) {
                        Log2.warn("WPServer", "Problem interrupting server transport. " + this, ex);
                    }
                }
                // null tells getDirectTransport and refreshOnePerDeviceServices that the server is
                // stopped.
                this.mTransportListeners = null;
            }
            this.mTransports.clear();
            // StopTask gets 10000 and 20000 ms and runs on its own thread, so stop returns without
            // waiting for the pool to drain.
            ThreadUtils.start("WPServer_Stop", new StopTask(this, 10000L, 20000L));
        }
    }

    /**
     * Stops while holding this server's monitor; start calls it on failure, and Java monitors are
     * reentrant, so the nested locks just re-enter.
     */
    public final void stopQuietly() {
        synchronized (this) {
            synchronized (this) {
                stop();
            }
        }
    }

    /**
     * Waits for the pool with graceMs and then stopMs, clears running and wakes any thread waiting
     * on this server, and only then tells each processor; an exception from one processor is
     * logged and the rest are still notified.
     */
    public final void onStopped(long graceMs, long stopMs) {
        this.mExecutor.awaitTermination(graceMs, stopMs);
        synchronized (this) {
            this.running = false;
            notifyAll();
        }
        Log2.info("WPServer", "WPServer stopped, notifying listeners. " + this, null);
        for (Processor p : this.mListeners) {
            try {
                p.onStopped();
            } catch (Exception e) {
                Log2.warn("WPServer", "Processor exception when handling server stop notification. " + this, e);
            }
        }
    }

    /**
     * Registers every non-null processor within one registry lock and creates its transports. A
     * service uses its own description for its transports; a callback is first registered with the
     * registry on its first channel, and the description it gets back is used. If any processor
     * fails, each one registered before it is deregistered and RegistrationException is thrown;
     * the lock is released in every case.
     */
    public final void registerAll() throws RegistrationException {
        LockedRegistry<ServiceRegistry, DiscoveryClient> registryLock = createRegistry();
        try {
            ServiceRegistry registry = extractRegistry(registryLock);
            ArrayList processed = new ArrayList();
            for (Processor listener : this.mListeners) {
                if (listener == null) {
                    Log2.warn("WPServer", "service/callback is null", null);
                } else {
                    try {
                        // A processor left out by the constructor has no entry here, so the lookup
                        // returns null and the failure goes through the rollback below.
                        List channels = (List) this.mProcessorChannels.get(listener);
                        if (listener instanceof ServiceProcessor) {
                            Log2.info("WPServer", "Registering service=" + listener.getDescription().id + " " + this + " " + registry, null);
                            registerChannels(listener, channels, listener.getDescription());
                            ((ServiceProcessor) listener).registerChannels(channels);
                        } else {
                            // Uses channels.get(0), so a callback with an empty channel list
                            // throws here and takes the rollback path.
                            registerCallback((CallbackProcessor) listener, registry, (String) channels.get(0));
                            Log2.info("WPServer", "Registered callback=" + ((CallbackProcessor) listener).getCallback().description.id + " " + this + " " + registry, null);
                            registerChannels(listener, channels, ((CallbackProcessor) listener).getCallback().description);
                        }
                        processed.add(listener);
                    } catch (Exception e) {
                        Log2.error("WPServer", "Failed to register " + (listener instanceof ServiceProcessor ? "service" : "callback"), e);
                        // Rolls back only the processors that completed; the failing one never
                        // reached processed.
                        Iterator it = processed.iterator();
                        while (it.hasNext()) {
                            Processor pListener = (Processor) it.next();
                            if (pListener instanceof ServiceProcessor) {
                                deregisterService((ServiceProcessor) pListener, registry);
                            } else {
                                deregisterCallback((CallbackProcessor) pListener, registry);
                            }
                        }
                        throw new RegistrationException("Failed to register processor", e);
                    }
                }
            }
        } finally {
            releaseRegistry(registryLock);
        }
    }

    /**
     * Builds a transport for one processor on one channel. A CacheTransport gets no listener: the
     * processor's cache is published under the service id and null is returned. Any other
     * transport is wrapped in a new TransportListener. A TransportException is logged and also
     * yields null, so callers skip that channel.
     */
    public final TransportListener createTransport(Processor processor, String channelId, ServiceDescription description) {
        try {
            ServerTransport serverTransport = TransportFactory.create(description, Environment2.getInstance().findChannel(null, channelId), processor.getOptions());
            if (serverTransport instanceof CacheTransport) {
                Log2.info("WPServer", "cache transport, sid=" + description.id, null);
                String id = description.id;
                if (this.mConnectionIds == null) {
                    this.mConnectionIds = new ArrayList();
                }
                this.mConnectionIds.add(id);
                TransportRegistry.transports.put(description.id, processor.getCache());
            } else {
                Log2.info("WPServer", "server transport, sid=" + description.id, null);
                return new TransportListener(serverTransport, description.id, channelId);
            }
        } catch (TransportException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to load a transport: ");
            sb.append(channelId);
            sb.append(" for service: ");
            sb.append(processor.getDescription() == null ? processor.toString() : processor.getDescription().id);
            Log2.error("WPServer", sb.toString(), null);
        }
        return null;
    }

    /**
     * Adds one listener per channel that yields one; failing and cache channels are skipped
     * without error. Listeners are only collected here, and start submits them later.
     */
    public final void registerChannels(Processor processor, List<String> channels, ServiceDescription description) {
        for (String channelId : channels) {
            TransportListener transportListener = createTransport(processor, channelId, description);
            if (transportListener != null) {
                this.mTransportListeners.add(transportListener);
            }
        }
    }

    /**
     * registerAll and deregisterAll always pair this with releaseRegistry in a finally block.
     */
    public LockedRegistry<ServiceRegistry, DiscoveryClient> createRegistry() {
        return WhisperLinkUtil.createRegistrarConnection();
    }

    /**
     * Reads the registry field while holding the lock object's monitor.
     */
    public ServiceRegistry extractRegistry(LockedRegistry<ServiceRegistry, DiscoveryClient> registryLock) {
        Object serviceRegistry;
        synchronized (registryLock) {
            serviceRegistry = registryLock.mRegistry;
        }
        return (ServiceRegistry) serviceRegistry;
    }

    public void releaseRegistry(LockedRegistry<ServiceRegistry, DiscoveryClient> registryLock) {
        registryLock.unlock();
    }

    /**
     * Needs an exact class match, so subclasses of cls are not returned; the first match wins and
     * null means none.
     */
    public final Processor getProcessor(Class<?> cls) {
        for (Processor processor : this.mListeners) {
            if (processor.getClass() == cls) {
                return processor;
            }
        }
        return null;
    }

    /**
     * A callback matches by its registered callback id and a service by its description id;
     * callbacks not yet registered, with a null callback, are skipped. Returns the first match or
     * null.
     */
    public final Processor findProcessor(String serviceId) {
        String sid;
        for (Processor processor : this.mListeners) {
            if (processor instanceof CallbackProcessor) {
                CallbackDescription callback = ((CallbackProcessor) processor).getCallback();
                if (callback == null) {
                    continue;
                } else {
                    sid = callback.description.id;
                }
            } else {
                sid = processor.getDescription().id;
            }
            if (sid != null && sid.equals(serviceId)) {
                return processor;
            }
        }
        return null;
    }

    /**
     * Deregisters every processor within one registry lock; the first RegistrationException ends
     * the loop and propagates after the lock is released.
     */
    public final void deregisterAll() throws RegistrationException {
        Log2.info("WPServer", "Deregistering " + this, null);
        LockedRegistry<ServiceRegistry, DiscoveryClient> registryLock = createRegistry();
        try {
            ServiceRegistry registry = extractRegistry(registryLock);
            for (Processor listener : this.mListeners) {
                if (listener instanceof ServiceProcessor) {
                    deregisterService((ServiceProcessor) listener, registry);
                } else {
                    deregisterCallback((CallbackProcessor) listener, registry);
                }
            }
        } finally {
            releaseRegistry(registryLock);
        }
    }

    /**
     * Does nothing when the processor has no description.
     */
    public final void deregisterService(ServiceProcessor transportHandler, ServiceRegistry registry) throws RegistrationException {
        ServiceDescription description = transportHandler.getDescription();
        if (description != null) {
            Log2.info("WPServer", "Deregistering service=" + description.id + " " + this + " " + registry, null);
            registry.deregisterService(description);
        }
    }

    /**
     * Prepares the callback, registers it on the given channel with the description's port,
     * version and flags under an id built from the app identifier, and stores the returned
     * registration, which getCallback and deregisterCallback read later.
     */
    public static void registerCallback(CallbackProcessor callbackListener, ServiceRegistry registry, String channel) {
        ServiceDescription description = callbackListener.getDescription();
        callbackListener.prepare();
        CallbackDescription outgoing = registry.registerCallback(new StringBuilder().append(Environment2.getInstance().getAppIdentifier()).append(StringUtils.isEmpty(null) ? "" : "_null").toString(), channel, description.port, description.version, description.flags);
        callbackListener.setRegistration(outgoing);
    }

    /**
     * Callbacks that never got a registration are skipped, so rollback and stop can call this for
     * every callback.
     */
    public final void deregisterCallback(CallbackProcessor callbackListener, ServiceRegistry registry) throws RegistrationException {
        CallbackDescription outgoing = callbackListener.getCallback();
        if (outgoing != null && outgoing.description != null) {
            Log2.info("WPServer", "Deregistering callback=" + outgoing.description.id + " " + this + " " + registry, null);
            registry.deregisterCallback(outgoing);
        }
    }

    /**
     * Executor view of the pool; a full pool is logged and the RejectedExecutionException still
     * reaches the caller.
     */
    @Override
    public final void execute(Runnable command) {
        try {
            this.mExecutor.submitNamed("execute", command);
        } catch (RejectedExecutionException e) {
            Log2.error("WPServer", "Thread pool full.", e);
            throw e;
        }
    }

    /**
     * Returns the cached transport for the service and channel, using the direct entry when
     * httpsOnly is set and the local entry otherwise. On a miss it creates one from the channel's
     * communication factory, wraps it in a new TransportListener, caches it and submits the
     * listener, so later calls for the same key reuse it. Being synchronized, two calls for one
     * key cannot both create one. Throws TransportException when stopped or when a factory,
     * transport or component is missing.
     */
    public final synchronized ServerTransport getDirectTransport(String serviceId, String baseChannel, boolean httpsOnly) throws TransportException {
        ServerTransport directTransport;
        Map connectionTransports = (Map) this.mTransports.get(serviceId);
        if (connectionTransports == null) {
            directTransport = null;
        } else {
            ChannelTransports channelTransports = (ChannelTransports) connectionTransports.get(baseChannel);
            if (channelTransports == null) {
                directTransport = null;
            } else {
                TransportEntry transportEntry = httpsOnly ? channelTransports.directEntry : channelTransports.localEntry;
                directTransport = transportEntry == null ? null : transportEntry.transport;
            }
        }
        if (directTransport != null) {
            return directTransport;
        }
        // The list is null before start and after stop, and no new listener is started then.
        if (this.mTransportListeners == null) {
            throw new TransportException("Server is stopped, no direct transport for service: " + serviceId);
        }
        Log2.info("WPServer", "Creating external server transport for direct application connection", null);
        CommunicationFactory external = Environment2.getInstance().getCommunicationFactory(baseChannel);
        if (external == null) {
            throw new TransportException(Messages.format("Failed to get external communication factory for channel: ", baseChannel));
        }
        ServerTransport serverTransport = httpsOnly ? external.createDirectTransport() : external.createTransport();
        if (serverTransport == null) {
            throw new TransportException(Messages.format("Failed to get delegate external server transport for channel: ", baseChannel));
        }
        ConnectionParams connectionParams;
        // Direct mode takes its params from the ExternalTransport component; local mode wraps the
        // new transport with the base channel.
        if (httpsOnly) {
            if (!Environment2.getInstance().hasComponent(ExternalTransport.class)) {
                throw new TransportException("Failed to get the external server transport");
            }
            connectionParams = Environment2.getInstance().getComponent(ExternalTransport.class).createParams();
        } else {
            connectionParams = new ConnectionParams(serverTransport, baseChannel, false);
        }
        TransportListener transportListener = new TransportListener(connectionParams, serviceId, baseChannel);
        Map transportsByChannel = (Map) this.mTransports.get(serviceId);
        if (transportsByChannel == null) {
            transportsByChannel = new HashMap();
            this.mTransports.put(serviceId, transportsByChannel);
        }
        ChannelTransports connectionTransport = (ChannelTransports) transportsByChannel.get(baseChannel);
        if (connectionTransport == null) {
            Log2.info("WPServer", "Map for channel :" + baseChannel + " not already present", null);
            connectionTransport = new ChannelTransports();
            transportsByChannel.put(baseChannel, connectionTransport);
        }
        // The entry stores these params as its transport, and the params are also the return
        // value; attachDirectConnectionInfo casts the result back to ConnectionParams.
        TransportEntry transportEntry = new TransportEntry(connectionParams, transportListener);
        if (httpsOnly) {
            connectionTransport.directEntry = transportEntry;
        } else {
            connectionTransport.localEntry = transportEntry;
        }
        this.mTransportListeners.add(transportListener);
        // Submitted at once, unlike the listeners start collects; a full pool sends
        // RejectedExecutionException to the caller.
        this.mExecutor.submit((WorkerExecutor.WorkerTask) this.mTransportListeners.get(this.mTransportListeners.size() - 1));
        return connectionParams;
    }

    /**
     * Acts only on direct HttpConnections: gets or creates the direct transport for the
     * connection's channel and puts its connection info into a response header. Encryption is
     * required when the local description of the service has FLAG_SECURE; when no description is
     * found, none is required. Any failure is wrapped in DirectConnectionException, which the
     * accept loop answers with 507.
     */
    public static void attachDirectConnectionInfo(ConnectionServer connectionServer, Connection connection, String serviceId) throws DirectConnectionException {
        if ((connection instanceof HttpConnection) && ((HttpConnection) connection).direct) {
            HttpConnection httpConnection = (HttpConnection) connection;
            String channel = httpConnection.channel;
            ServiceRequest req = new ServiceRequest(WhisperLinkUtil.getLocalDevice(), serviceId);
            ServiceDescription thisServiceDescription = WhisperLinkUtil.findDescription(req);
            boolean requiresEncryption = false;
            if (thisServiceDescription != null) {
                requiresEncryption = FlagUtils.hasFlag(thisServiceDescription.flags, Constants.FLAG_SECURE);
            }
            String connectionInfo;
            try {
                ServerTransport connectionParams = connectionServer.getDirectTransport(serviceId, channel, requiresEncryption);
                connectionInfo = Environment2.getInstance().getCommunicationFactory(channel).getConnectionInfo(((ConnectionParams) connectionParams).connectionKey, requiresEncryption);
            } catch (Exception e) {
                throw new DirectConnectionException(e);
            }
            Log2.debug("WPServer", "Direct connection info: " + connectionInfo, null);
            if (httpConnection.headers == null) {
                httpConnection.headers = new HashMap(1);
            }
            httpConnection.headers.put("x-amzn-app-conn-info", connectionInfo);
        }
    }

    /**
     * Parses the policy JSON, an object whose only allowed key holds an array of service ids, into
     * a new set; a parse error or an unknown key falls back to the default set. When the set
     * differs from the current one it is swapped in and each running listener re-reads it through
     * refreshPolicy. Example: the value here yields the same single id as the default, so a second
     * call finds no change and refreshes nobody.
     */
    public final void refreshOnePerDeviceServices() {
        ServiceEvents events = Environment2.getInstance().serviceEvents.getEvents();
        HashSet defaultSids = new HashSet();
        defaultSids.add("amzn.aiv.messaging");
        HashSet newSids = new HashSet();
        String json = "{\"serviceIds\": [\"amzn.aiv.messaging\"]}";
        if (!StringUtils.isEmpty(json)) {
            JsonReader jr = null;
            try {
                jr = new JsonReader(new StringReader(json));
                jr.beginObject();
                while (jr.hasNext()) {
                    String name = jr.nextName();
                    if (name.equals("serviceIds")) {
                        jr.beginArray();
                        while (jr.hasNext()) {
                            newSids.add(jr.nextString());
                        }
                        jr.endArray();
                    } else {
                        // Any other key ends parsing and goes to the fallback in the catch below.
                        throw new IllegalArgumentException("Unknown JSON name=" + name);
                    }
                }
            } catch (Exception e) {
                Log2.error("RemoteSettingsMonitorImpl", events.logPrefix + "CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE parse error on value=" + json, e);
                // Unparsable value: keep the default services.
                newSids = defaultSids;
            } finally {
                if (jr != null) {
                    try {
                        jr.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        Log2.debug("WPServer", "CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE curr services=" + this.mOnePerDeviceServices + " new services=" + newSids, null);
        // Compared by set equality, so a repeat call with the same ids does no work.
        if (!newSids.equals(this.mOnePerDeviceServices)) {
            this.mOnePerDeviceServices = newSids;
            // Read under this monitor because start and stop replace the list while holding it.
            synchronized (this) {
                ArrayList listeners = this.mTransportListeners;
                if (listeners != null) {
                    for (TransportListener transportListener : (ArrayList<TransportListener>) listeners) {
                        transportListener.refreshPolicy();
                    }
                }
            }
        }
    }

    /**
     * Logs every tracked connection in one debug entry; iterating a synchronizedList needs its
     * monitor, which is held here.
     */
    public final void dumpConnections(String reason) {
        synchronized (this.mConnectionInfos) {
            StringBuilder sb = new StringBuilder("ConnectionInfos: ".concat(reason));
            for (ConnectionInfo ci : this.mConnectionInfos) {
                sb.append("\n");
                sb.append(ci.toString());
            }
            Log2.debug("WPServer", sb.toString(), null);
        }
    }

    /**
     * Defaults: at most 20 threads, raised by the server's constructor when the channels need
     * more, and a name that becomes part of the pool's name.
     */
    public static final class ServerBuilder extends ServerBase.ServerBaseBuilder<ServerBuilder> {
        public final List<Processor> mListeners;
        public int mMaxThreads = 20;
        public String mName = "Unnamed";

        public ServerBuilder(ArrayList processors) {
            super();
            this.mListeners = processors;
        }
    }

    /**
     * Pool task that owns one ServerTransport for one service and channel. run listens and accepts
     * connections until the server stops or errors pile up, handing each to a WorkerProcess;
     * interrupt stops the transport and closes active workers. When the one-per-device policy
     * covers its service, oneConnectionMap keeps the newest worker for each remote UUID under
     * policyLock.
     */
    public final class TransportListener extends WorkerExecutor.WorkerTask {
        public final String channelId;
        /**
         * Set to null under transportLock when run ends; interrupt waits on that lock for it.
         */
        public ServerTransport transport;
        public final String serviceId;
        public final Object transportLock;
        /**
         * Remote UUID mapped to that device's latest worker; null while the policy is off.
         */
        public HashMap oneConnectionMap;
        public final Object policyLock;
        /**
         * Workers started by this listener that have not finished; copy-on-write, so interrupt can
         * iterate while workers remove themselves.
         */
        public final CopyOnWriteArrayList activeWorkers;
        /**
         * Finishing workers notify it while the policy is on, which wakes submitWithRetry before
         * its timeout.
         */
        public final Object workerLock;
        /**
         * UUID of this device; connections coming from it are exempt from the one-per-device
         * policy.
         */
        public final String instanceId;
        /**
         * Policy value last read by refreshPolicy, which is the only place that changes it.
         */
        public boolean onePerDevice;

        final ConnectionServer getServer() {
            return ConnectionServer.this;
        }

        /**
         * Interrupts the transport, then waits up to 6666 ms for run's finally to clear it and
         * notify; wait releases transportLock, which lets that finally take it. Then it closes the
         * connection of each active worker.
         */
        @Override
        public final void interrupt() {
            synchronized (this.transportLock) {
                if (this.transport != null) {
                    this.transport.interrupt();
                    try {
                        this.transportLock.wait(6666L);
                    } catch (InterruptedException e) {
                        Log2.error("WPServer", "Exception when waiting for server transport to interrupt", e);
                    }
                }
                Iterator it = this.activeWorkers.iterator();
                while (it.hasNext()) {
                    WorkerProcess workerProcess = (WorkerProcess) it.next();
                    Log2.info("WPServer", workerProcess + " is interrupted", null);
                    workerProcess.interrupt();
                }
            }
        }

        /**
         * Listens once; a listen failure ends the task at once. Accepts until mIsStopping; each
         * connection gets a handler from the matching processor, direct connection info and a
         * worker. Rejection answers 503 and closes; other errors set 500 or 507, close and count
         * while not stopping. The transport is always closed and cleared. If the server isn't
         * stopping and is a RestartingProcessor, a fresh listener for the same service and channel
         * replaces this one.
         */
        @Override
        public final void run() {
            Log2.info("WPServer", "Running transport listener for: " + this.serviceId, null);
            refreshPolicy();
            try {
                this.transport.listen();
            } catch (TransportException e) {
                Log2.error("WPServer", "Error occurred during listening.", e);
                Log2.info("WPServer", "Exiting transport listener: " + this.serviceId, null);
                return;
            }
            try {
                // Not reset after a successful accept, so 11 counted failures over the listener's
                // life end the loop.
                int errorCount = 0;
                while (!ConnectionServer.this.mIsStopping) {
                    Connection conn = null;
                    WorkerProcess worker = null;
                    try {
                        conn = this.transport.accept();
                        Handler2 handler = ConnectionServer.this.findProcessor(this.serviceId).createHandler();
                        ConnectionServer.attachDirectConnectionInfo(ConnectionServer.this, conn, this.serviceId);
                        if (handler != null) {
                            worker = new WorkerProcess(this.serviceId, conn, handler);
                            // Added before the submit, so a worker that ends at once still finds
                            // itself there to remove. A rejected worker is taken out again below.
                            this.activeWorkers.add(worker);
                            // When an older worker of the same device was just displaced, its
                            // thread should free soon, so submission is retried; otherwise one
                            // attempt is made.
                            if (tryMapOnePerDevice(worker)) {
                                submitWithRetry(worker);
                            } else {
                                ConnectionServer.this.mExecutor.submit(worker);
                            }
                        }
                    } catch (RejectedExecutionException rex) {
                        Log2.error("WPServer", "Failed to execute connection, too many connections active. sid=" + this.serviceId + " Error Message :" + rex.getMessage(), null);
                        // A rejected worker never runs, so it leaves activeWorkers and the device
                        // map again.
                        if (worker != null) {
                            this.activeWorkers.remove(worker);
                            unmapConnection(this, worker);
                        }
                        if (conn instanceof HttpConnection) {
                            ((HttpConnection) conn).statusCode = 503;
                        }
                        ConnectionServer.this.dumpConnections("doRun(): RejectedExecutionException");
                        if (conn != null) {
                            conn.close();
                        }
                    } catch (Exception e) {
                        // 507 when the direct connection info could not be attached, 500 otherwise.
                        if (conn instanceof HttpConnection) {
                            if (e instanceof DirectConnectionException) {
                                ((HttpConnection) conn).statusCode = 507;
                            } else {
                                ((HttpConnection) conn).statusCode = 500;
                            }
                        }
                        if (!ConnectionServer.this.mIsStopping) {
                            errorCount++;
                            Log2.warn("WPServer", "Transport error occurred during acceptance of message. #Failure :" + errorCount, e);
                        }
                        if (errorCount > 10) {
                            Log2.warn("WPServer", "Failure :" + errorCount + " exceeded max retries at :10. Stopping server.", null);
                            if (conn != null) {
                                conn.close();
                            }
                            break;
                        }
                        if (conn != null) {
                            conn.close();
                        }
                    }
                }
            } finally {
                this.transport.close();
                // Clearing under transportLock and notifying releases an interrupt call that is
                // waiting.
                synchronized (this.transportLock) {
                    this.transport = null;
                    this.transportLock.notifyAll();
                }
            }
            Log2.info("WPServer", "Exiting transport listener: " + this.serviceId, null);
            ConnectionServer connectionServer = ConnectionServer.this;
            // Holding the server's monitor keeps stop from setting mTransportListeners to null
            // during the restart.
            synchronized (connectionServer) {
                Log2.info("WPServer", "ServerTransport Exited :" + this.serviceId + ". Server stopped? :" + connectionServer.mIsStopping + ". Restart On Exit? :" + (connectionServer instanceof RestartingProcessor), null);
                if (!connectionServer.mIsStopping && (connectionServer instanceof RestartingProcessor) && connectionServer.mTransportListeners != null) {
                    connectionServer.mTransportListeners.remove(this);
                    for (Processor processor : connectionServer.mListeners) {
                        ServiceDescription description = processor.getDescription();
                        // A listener is restarted for each processor whose description id equals
                        // this service id; a null from createTransport skips that processor.
                        if (description != null && !StringUtils.isEmpty(description.id) && description.id.equals(this.serviceId)) {
                            TransportListener transportListener = connectionServer.createTransport(processor, this.channelId, description);
                            if (transportListener == null) {
                                continue;
                            }
                            connectionServer.mTransportListeners.add(transportListener);
                            Log2.info("WPServer", "Attempting a restart of the service since restartOnFailure is set :" + this.serviceId, null);
                            connectionServer.mExecutor.submit(transportListener);
                        }
                    }
                }
            }
        }

        /**
         * Reads whether this service is in the server's one-per-device set. On a change, a new
         * empty map (on) or null (off) replaces the old one under policyLock, dropping earlier
         * mappings; with no change the map is kept.
         */
        public final void refreshPolicy() {
            boolean connectionPolicyOnePer = ConnectionServer.this.mOnePerDeviceServices.contains(this.serviceId);
            if (connectionPolicyOnePer != this.onePerDevice) {
                Log2.debug("WPServer", "STR.setConnectionPolicyOnePerRemoteDevice() enabled=" + connectionPolicyOnePer + " service Id: " + this.serviceId, null);
                this.onePerDevice = connectionPolicyOnePer;
                synchronized (this.policyLock) {
                    this.oneConnectionMap = connectionPolicyOnePer ? new HashMap() : null;
                }
            }
        }

        // Maps the worker to its remote device; an earlier worker of the same device is interrupted.
        public final boolean tryMapOnePerDevice(WorkerProcess workerProcess) {
            // Only HttpConnections count, and connections from this device's own UUID are exempt.
            // Returns true only when an earlier worker was displaced, which makes run use
            // submitWithRetry. With the policy off or the map null, nothing is recorded and false
            // is returned.
            HttpConnection connection = null;
            if (this.onePerDevice && (workerProcess.connection instanceof HttpConnection)) {
                connection = (HttpConnection) workerProcess.connection;
                if (this.instanceId.equals(connection.peer.uuid)) {
                    connection = null;
                }
            }
            if (connection != null) {
                WorkerProcess previous;
                synchronized (this.policyLock) {
                    if (this.oneConnectionMap != null) {
                        // put hands back the previous worker for this UUID, so recording the new
                        // worker and finding the old one happen in one step under the lock.
                        previous = (WorkerProcess) this.oneConnectionMap.put(connection.peer.uuid, workerProcess);
                    } else {
                        previous = null;
                    }
                }
                if (previous != null) {
                    HttpConnection previousConnection = (HttpConnection) previous.connection;
                    Log2.metric("ONE_PER_REMOTE_DEVICE_" + this.serviceId, Log2.Metric.MetricKind.COUNTER, 1.0d);
                    Log2.info("WPServer", String.format("CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE Interrupting client: UUID: %s Service Id: %s, Connection Id: %s Channel: %s ", previousConnection.peer.uuid, this.serviceId, previousConnection.connectionId, previousConnection.channel), null);
                    // Closes the earlier worker's connection; the new worker is already the one
                    // mapped for this device.
                    previous.interrupt();
                    return true;
                }
            }
            return false;
        }

        /**
         * Makes up to 5 attempts and waits up to 500 ms on workerLock after each rejection, so
         * about 2.5 s at most. WorkerProcess.run notifies workerLock when a one-per-device worker
         * ends. Interrupts are ignored. When all attempts fail, RejectedExecutionException is thrown.
         */
        public final void submitWithRetry(WorkerProcess workerProcess) {
            for (int i = 0; i < 5; i++) {
                try {
                    ConnectionServer.this.mExecutor.submit(workerProcess);
                    return;
                } catch (RejectedExecutionException e) {
                    synchronized (this.workerLock) {
                        try {
                            this.workerLock.wait(500L);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
            throw new RejectedExecutionException("Thread pool full after 5 attempts.");
        }

        /**
         * Removes the device mapping only while it still points at this worker, so a displaced
         * worker ending later does not remove its successor's entry. Uses the same exemptions as
         * tryMapOnePerDevice.
         */
        public static void unmapConnection(TransportListener listener, WorkerProcess workerProcess) {
            HttpConnection connection = null;
            if (listener.onePerDevice && (workerProcess.connection instanceof HttpConnection)) {
                connection = (HttpConnection) workerProcess.connection;
                if (listener.instanceId.equals(connection.peer.uuid)) {
                    connection = null;
                }
            }
            if (connection != null) {
                synchronized (listener.policyLock) {
                    HashMap map = listener.oneConnectionMap;
                    if (map != null && workerProcess == (WorkerProcess) map.get(connection.peer.uuid)) {
                        listener.oneConnectionMap.remove(connection.peer.uuid);
                    }
                }
            }
        }

        /**
         * Pool task serving one accepted connection with one handler until the handler returns
         * false, the server stops or an error occurs. It then always removes its map entry,
         * active-worker entry, connection info and thread bindings and closes the connection.
         */
        public final class WorkerProcess extends WorkerExecutor.WorkerTask {
            public final Connection connection;
            public final Handler2 handler;
            public final Object connectionLock;

            public WorkerProcess(String serviceId, Connection connection, Handler2 handler) {
                super(serviceId, null);
                this.connectionLock = new Object();
                this.connection = connection;
                this.handler = handler;
            }

            @Override
            public final void run() {
                if (this.connection instanceof HttpConnection) {
                    HttpConnection httpConnection = (HttpConnection) this.connection;
                    // Recorded before processing starts; removeConnectionInfo later removes an
                    // equal entry.
                    ConnectionServer.this.mConnectionInfos.add(new ConnectionInfo(httpConnection.peer.uuid, httpConnection.service.id, httpConnection.connectionId, httpConnection.channel));
                    Log2.info("WPServer", describe(true) + " count=" + ConnectionServer.this.mConnectionInfos.size(), null);
                }
                // connectionLock keeps this header flush and interrupt's close from running at the
                // same time.
                synchronized (this.connectionLock) {
                    if (this.connection instanceof HttpConnection) {
                        try {
                            if (this.connection.needsFlush()) {
                                ((HttpConnection) this.connection).flushHeaders();
                            }
                        } catch (TransportException e) {
                            Log2.error("WPServer", "Fail to flush the headers back", e);
                        }
                    }
                }
                // Binds the connection to this thread for code that runs inside the handler.
                ConnectionServer.currentConnection.set(this.connection);
                ConnectionServer.threadConnections.put(Thread.currentThread(), this.connection);
                try {
                    // For HTTP the protocol stored on the connection takes precedence over the
                    // factory's, and it is created once: the default when there is no name or the
                    // name is bp, otherwise by name.
                    MessageHandler protocol = ConnectionServer.this.protocolFactory.getProtocol(this.connection);
                    if (this.connection instanceof HttpConnection) {
                        HttpConnection httpConnection = (HttpConnection) this.connection;
                        if (httpConnection.protocol == null) {
                            httpConnection.protocol = (httpConnection.protocolName == null || "bp".equals(httpConnection.protocolName)) ? new ProcessorTransport(httpConnection) : WhisperLinkUtil.createProtocol(httpConnection.protocolName, httpConnection);
                        }
                        protocol = httpConnection.protocol;
                    }
                    // The same protocol object serves as input and output; the handler returns
                    // false to end the session.
                    while (!ConnectionServer.this.mIsStopping && this.handler.process(protocol, protocol)) {
                    }
                } catch (TransportException te) {
                    // Codes 4 and 5 end the session without a log; other transport errors are
                    // logged as a dead client.
                    if (te.code != 5 && te.code != 4) {
                        Log2.warn("WPServer", "Client " + this.connection + " has died, closing silently.", te);
                    }
                } catch (RegistrationException re) {
                    Log2.error("WPServer", "Thrift error occurred during processing of message.", re);
                } catch (Exception e) {
                    Log2.error("WPServer", "Error occurred during processing of message.", e);
                } finally {
                    // The device mapping and active-worker entry are removed before the connection
                    // is closed.
                    TransportListener.unmapConnection(TransportListener.this, this);
                    TransportListener.this.activeWorkers.remove(this);
                    removeConnectionInfo();
                    ConnectionServer.threadConnections.remove(Thread.currentThread());
                    ConnectionServer.currentConnection.remove();
                    if (this.connection != null) {
                        this.connection.close();
                    }
                }
                // Wakes a listener waiting in submitWithRetry, since this worker's thread is about
                // to be free.
                if (TransportListener.this.onePerDevice) {
                    synchronized (TransportListener.this.workerLock) {
                        TransportListener.this.workerLock.notifyAll();
                    }
                }
            }

            /**
             * Closes the connection under connectionLock; failures are logged, not thrown.
             */
            @Override
            public final void interrupt() {
                synchronized (this.connectionLock) {
                    try {
                        this.connection.close();
                    } catch (Exception ex) {
                        Log2.warn("WPServer", "Failed to interrupt connection.", ex);
                    }
                }
            }

            /**
             * Works because ConnectionInfo.equals compares all four fields, so a new equal object
             * finds the entry run added.
             */
            public final void removeConnectionInfo() {
                if (this.connection instanceof HttpConnection) {
                    HttpConnection httpConnection = (HttpConnection) this.connection;
                    ConnectionInfo connectionInfo = new ConnectionInfo(httpConnection.peer.uuid, httpConnection.service.id, httpConnection.connectionId, httpConnection.channel);
                    ConnectionServer.this.mConnectionInfos.remove(connectionInfo);
                    Log2.info("WPServer", describe(false) + " count=" + ConnectionServer.this.mConnectionInfos.size(), null);
                }
            }

            public final String describe(boolean isStarting) {
                if (this.connection instanceof HttpConnection) {
                    HttpConnection httpConnection = (HttpConnection) this.connection;
                    return String.format("WorkerProcess: %s UUID: %s Service Id: %s, Connection Id: %s Channel: %s ", isStarting ? "Starting" : "Closing", httpConnection.peer.uuid, httpConnection.service.id, httpConnection.connectionId, httpConnection.channel);
                }
                return "WorkerProcess:";
            }
        }

        /**
         * Task name is svr_ followed by the service id and channel; the policy starts off until
         * run calls refreshPolicy.
         */
        public TransportListener(ServerTransport transport, String serviceId, String connectionChannelId) {
            super("svr_" + serviceId + "_" + connectionChannelId, null);
            this.transportLock = new Object();
            this.oneConnectionMap = null;
            this.policyLock = new Object();
            this.activeWorkers = new CopyOnWriteArrayList();
            this.workerLock = new Object();
            this.instanceId = WhisperLinkUtil.getLocalUuid();
            this.onePerDevice = false;
            this.serviceId = serviceId;
            this.transport = transport;
            this.channelId = connectionChannelId;
        }
    }

    /**
     * Keeps the params as the cached transport; null params throw IllegalArgumentException.
     */
    public static final class TransportEntry {
        public final ServerTransport transport;

        public TransportEntry(ConnectionParams params, TransportListener listener) {
            if (params != null) {
                this.transport = params;
                return;
            }
            throw new IllegalArgumentException("Params cannot be null");
        }
    }

    /**
     * Slot pair per channel for getDirectTransport: localEntry for plain requests and directEntry
     * for httpsOnly ones.
     */
    public static final class ChannelTransports {
        public TransportEntry localEntry;
        public TransportEntry directEntry;
    }

    /**
     * Marks a failure to attach direct connection info; the accept loop answers it with 507.
     */
    public static final class DirectConnectionException extends Exception {
        public DirectConnectionException(Exception ex) {
            super("Failed to get direct connection information", ex);
        }
    }

    /**
     * Value object for logging active connections; equal when all four fields are equal, nulls
     * included.
     */
    public static final class ConnectionInfo {
        public final String channel;
        public final String serviceId;
        public final String connectionId;
        public final String uuid;

        public ConnectionInfo(String uuid, String serviceId, String connectionId, String channel) {
            this.uuid = uuid;
            this.serviceId = serviceId;
            this.connectionId = connectionId;
            this.channel = channel;
        }

        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof ConnectionInfo)) {
                return false;
            }
            ConnectionInfo ci = (ConnectionInfo) other;
            return equalStrings(this.uuid, ci.uuid) && equalStrings(this.serviceId, ci.serviceId) && equalStrings(this.connectionId, ci.connectionId) && equalStrings(this.channel, ci.channel);
        }

        /**
         * Null-safe: two nulls are equal, while null and non-null are not.
         */
        public static boolean equalStrings(String a, String b) {
            return a == b || (a != null && b != null && a.equals(b));
        }

        @Override
        public final String toString() {
            return String.format("ConnectionInfo: | UUID: %s | Service Id: %s | Connection Id: %s | Channel %s |", this.uuid, this.serviceId, this.connectionId, this.channel);
        }
    }
}
