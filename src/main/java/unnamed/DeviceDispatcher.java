/*
 * Keeps service discovery subscriptions and sends matching endpoints to remote callbacks.
 * subscribe and refresh record a filter and callback in listenerCache, query the registrar store
 * by account through getServicesForFilter, and pick channels per device with filterDevice.
 * notifyListeners stores each result list and dispatches it through the callbackCache executors.
 * updateCallbacks recomputes the stored lists when device records change. Timed searches add
 * explorer ids to refreshingExplorerIds, record an ActiveSearch and restart a 60 second timer;
 * onSearchComplete sends the completion event (type 2) once every explorer of a search is done.
 * The store lock is taken before listenerCache, and refreshingExplorerIds' monitor also guards
 * timedSearches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionException;

public final class DeviceDispatcher extends RegistrarBase implements DispatchContract {

    public static final ServiceDescription ENDPOINT_ID = new ServiceDescription("amzn.endpoint", 3, (short) 1);
    public final CallbackConnectionCache callbackCache;
    public final ListenerCache listenerCache;
    public Device localDevice;
    /**
     * Explorer ids with a timed search still running. Its monitor also guards timedSearches and
     * each ActiveSearch's explorer list.
     */
    public final ArrayList refreshingExplorerIds = new ArrayList<>();
    /**
     * ActiveSearch entries waiting for their explorers to finish; read and changed only inside the
     * refreshingExplorerIds monitor.
     */
    public final ArrayList timedSearches = new ArrayList<>();
    public final RegistrarService registrar;
    /**
     * The completion timer; scheduleSearchTimer replaces it, so at most one SearchCompleteTask is
     * pending from it.
     */
    public Timer discoveryTimer = null;

    public static final int DISCOVERY_PERIOD_MS = 60000;
    public static final ServiceSecurityListener.Client.ListenerOptions DISCOVERY_TYPE = new ServiceSecurityListener.Client.ListenerOptions();

    public DeviceDispatcher(RegistrarService registrar, CallbackConnectionCache cache) {
        this.registrar = registrar;
        this.callbackCache = cache;
        this.listenerCache = new ListenerCache(0);
    }

    @Override
    public final Handler2 newRegistrationHandler() {
        return new EndpointRegistrationHandler(this);
    }

    @Override
    public final Object getOwner() {
        return this;
    }

    @Override
    public final Class<?>[] getServiceClasses() {
        return new Class<?>[] { ServiceSecurityListener.class };
    }

    @Override
    public final ServiceDescription getEndpointType() {
        return ENDPOINT_ID;
    }

    /**
     * Synchronized on the class and cancels the previous timer, so the 60 second window restarts
     * at each timed search: with searches started 30 s apart, completion fires 60 s after the
     * second one.
     */
    public static synchronized void scheduleSearchTimer(DeviceDispatcher dispatcher) {
        Timer timer = dispatcher.discoveryTimer;
        if (timer != null) {
            timer.cancel();
        }
        dispatcher.discoveryTimer = new Timer("ServiceDiscoveryTimer");
        dispatcher.discoveryTimer.schedule(dispatcher.new SearchCompleteTask(), DISCOVERY_PERIOD_MS);
        Log2.info("EndpointDiscoveryService", String.format("scheduled search complete, %d", DISCOVERY_PERIOD_MS), null);
    }

    /**
     * A new instance has matches false, which rejects the device. channels is the filter's
     * preference list, availableChannels holds those the device offers, and preferredChannels is
     * filled only when availability is checked.
     */
    public static final class FilterResult {
        public List<String> availableChannels;
        public List<String> channels;
        public boolean matches = false;
        public List<String> preferredChannels;
    }

    /**
     * Removes and returns only the first entry whose device uuid matches, or null if none does. It
     * returns straight after the removal, so the cached size is never reused.
     */
    public static ServiceEndpointData removeMatchingService(String deviceUuid, ArrayList services) {
        int size = services.size();
        for (int i = 0; i < size; i++) {
            ServiceEndpointData data = (ServiceEndpointData) services.get(i);
            if (deviceUuid.equals(data.device.uuid)) {
                return (ServiceEndpointData) services.remove(i);
            }
        }
        return null;
    }

    /**
     * A registration rejected with IllegalArgumentException is only logged; subscribe still adds
     * the callback to listenerCache.
     */
    public final void registerCallback(CallbackDescription callback) {
        try {
            this.callbackCache.register(callback, DISCOVERY_TYPE, ServiceSecurityListener.class);
        } catch (IllegalArgumentException e) {
            Log2.warning("EndpointDiscoveryService", "Illegal add listener argument: " + DeviceUtil.describeDeviceCb(callback) + " Reason:" + e.getMessage(), null);
        }
    }

    /**
     * A repeated filter and callback pair is not registered twice, but it still starts the
     * searches and triggers a fresh notification.
     */
    public final void subscribe(HashMap filter, CallbackDescription callback) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        // Lock ordering: registry lock, then listener lock
        synchronized (this.registrar.discoveryManager.store.lock) {
            synchronized (this.listenerCache) {
                SearchFilter searchFilter = new SearchFilter(filter);
                if (!this.listenerCache.getListeners(searchFilter).contains(callback)) {
                    registerCallback(callback);
                    this.listenerCache.add(searchFilter, callback);
                }
                turnOnAnyAccountSearch(searchFilter);
                turnOnTimedSearch(searchFilter, callback);
                // Delivers the current matches as event 1 to every listener of this filter, not
                // only the new callback.
                notifyListeners(searchFilter, getServicesForFilter(searchFilter));
            }
        }
    }

    /**
     * A filter without an account returns an empty list and never touches the store. The store
     * lock is held only for the account lookup, and a failed verifyDevices call is logged while
     * the list is still returned.
     */
    public final List<ServiceEndpointData> getServicesForFilter(SearchFilter filter) {
        ArrayList searchPairs;
        String accountId = filter.getAccountId();
        if (DeviceMapper.isEmpty(accountId)) {
            return Collections.emptyList();
        }

        DiscoveryManager22 store = this.registrar.discoveryManager.store;
        synchronized (store.lock) {
            searchPairs = store.serviceIndex.findByAccount(accountId);
        }
        ArrayList<ServiceEndpointData> result = new ArrayList<>();
        ArrayList<Device> devices = new ArrayList<>();

        Iterator it = searchPairs.iterator();
        while (it.hasNext()) {
            DeviceServicePair pair = (DeviceServicePair) it.next();
            Device device = pair.device;
            // Only the first service description of each pair is reported.
            ServiceDescription description = (ServiceDescription) pair.services.get(0);

            // No availability check here, so preferredChannels stays null and only matches and
            // availableChannels are read.
            FilterResult filterResult = filterDevice(filter, device, Collections.emptyList(), false);
            // A device passes only when the filter matches and it shares at least one channel with
            // the filter.
            if (!filterResult.matches || filterResult.availableChannels.isEmpty()) {
                Log2.info("EndpointDiscoveryService", "getServicesForFilter: did not pass filter, uuid=" + device.uuid, null);
                continue;
            }
            Log2.info("EndpointDiscoveryService", String.format("getServicesForFilter: adding: Device: %s, Description: %s, channel: %s", DeviceUtil.describeDevice(device), description, filterResult.channels), null);
            result.add(new ServiceEndpointData(device, description, filterResult.channels));
            // Duplicates are skipped, so verifyDevices gets each device once even when it appears
            // in several pairs.
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }

        try {
            this.registrar.verifyDevices(devices);
        } catch (RegistrationException e) {
            Log2.error("EndpointDiscoveryService", "Exception in verifying connectivity with registrar", e);
        }
        return result;
    }

    /**
     * Works on a copy of the callback whose device is replaced by the registrar's record when one
     * exists. eventType is 1 for result lists and 2 for search completion. A callback with no
     * connection data is unsubscribed using the original description. A rejected dispatch is only
     * logged and the callback is kept.
     */
    public final void invokeCallback(CallbackDescription callback, SearchFilter filter, int eventType, List services) {
        CallbackDescription callbackCopy = new CallbackDescription(callback);
        Device registeredDevice = DeviceUtil.getDevice2(callbackCopy.device.uuid);
        if (registeredDevice == null) {
            Log2.info("WhisperLinkUtil", "Cannot refresh device " + DeviceUtil.describeDevice(callbackCopy.device) + " as it is not present in Registrar.", null);
        } else {
            callbackCopy.device = registeredDevice;
        }

        CallbackRunnable runnable = new CallbackRunnable(this, eventType, callbackCopy, filter, services, callback);
        CallbackConnectionCache cache = this.callbackCache;
        CallbackConnectionCache.CallbackData callbackData = cache.getCallbackData(callbackCopy);
        // 1: dispatched, 2: rejected by the executor, 3: no callback data
        int outcome;
        if (callbackData != null) {
            try {
                callbackData.executor.execute(cache.new CallbackInvoker(callbackCopy, runnable, callbackData));
                outcome = 1;
            } catch (RejectedExecutionException e) {
                Log2.debug("CallbackConnectionCache", "couldn't invoke callback on executor. reason: " + e.getMessage(), null);
                outcome = 2;
            }
        } else {
            Log2.debug("CallbackConnectionCache", "No callback data found when trying to invoke callback: " + DeviceUtil.describeDeviceCb(callbackCopy), null);
            outcome = 3;
        }
        if (outcome == 3) {
            unsubscribe(filter, callback);
        } else if (outcome == 2) {
            Log2.warning("EndpointDiscoveryService", "RejectedExecutionException when invokeCachedCallbackForDevice for " + DeviceUtil.describeDeviceCb(callback), null);
        }
    }

    /**
     * First gate: a cloudOnly filter needs the device to have a "cloud" channel or a matchScore of
     * 1337 against localDevice. Otherwise, a sameAccount filter needs that 1337 score, and any
     * other filter lets every device through. A failed gate returns an empty FilterResult.
     */
    public final FilterResult filterDevice(SearchFilter filter, Device device, List<String> activeTransports, boolean checkAvailable) {
        List<String> selectedChannels;
        boolean cloudOnly;
        Device localDevice;

        cloudOnly = filter.cloudOnly;
        localDevice = this.localDevice;
        if (cloudOnly) {
            if (!filter.cloudOnly || device.channels.containsKey("cloud") || 1337 == DeviceUtil.matchScore(device, localDevice)) {
            } else {
                return new FilterResult();
            }
        } else if (!filter.sameAccount || 1337 == DeviceUtil.matchScore(device, localDevice)) {
        } else {
            return new FilterResult();
        }

        // Without a Channels entry, every channel key of the device is selected and channels is
        // the empty parsed list.
        List<String> preferredChannels = SearchFilter.parseChannels((String) filter.filterMap.get("Channels"));
        if (preferredChannels.isEmpty()) {
            selectedChannels = new ArrayList(device.channels.keySet());
        } else {
            selectedChannels = new ArrayList<>(preferredChannels);
            // Walks backwards so each removal leaves the unvisited lower indices in place; the
            // selection keeps the filter's preference order.
            for (int i = selectedChannels.size() - 1; i >= 0; i--) {
                if (!device.channels.containsKey(selectedChannels.get(i))) {
                    selectedChannels.remove(i);
                }
            }

            // Moves the first available channel to the front of the preference list. Example:
            // preferred [wifi, bt, cloud] and a device with bt and cloud give selected [bt, cloud]
            // and preferred [bt, wifi, cloud].
            if (preferredChannels.size() > 1 && !selectedChannels.isEmpty()) {
                String mostPreferred = selectedChannels.get(0);
                preferredChannels.remove(mostPreferred);
                preferredChannels.add(0, mostPreferred);
            }
        }

        FilterResult result = new FilterResult();
        result.matches = true;
        result.channels = preferredChannels;
        result.availableChannels = selectedChannels;

        // preferredChannels ends up as the available channels missing from activeTransports.
        // Example: available [bt, cloud] and active [cloud] give [bt]; updateCallbacks branches on
        // whether it is empty.
        if (checkAvailable) {
            List<String> remainingChannels = new ArrayList<>(selectedChannels);
            result.preferredChannels = remainingChannels;
            for (int i = remainingChannels.size() - 1; i >= 0; i--) {
                if (activeTransports.contains(result.preferredChannels.get(i))) {
                    result.preferredChannels.remove(i);
                }
            }
        }
        return result;
    }

    /**
     * A null id completes every search by clearing each explorer list, without touching
     * refreshingExplorerIds. A non-null id that is not in refreshingExplorerIds is ignored, so a
     * repeated completion does nothing. A search with no explorers at all completes on the first
     * call that gets past that check.
     */
    public final void onSearchComplete(String explorerId) {
        ArrayList completedSearches = new ArrayList();
        synchronized (this.refreshingExplorerIds) {
            if (explorerId != null && !this.refreshingExplorerIds.remove(explorerId)) {
                return;
            }
            Log2.info("EndpointDiscoveryService", String.format("searchComplete with %s, refreshingExplorerIds is now: %s", explorerId, this.refreshingExplorerIds), null);
            Iterator iter = this.timedSearches.iterator();
            while (iter.hasNext()) {
                ActiveSearch search = (ActiveSearch) iter.next();
                if (explorerId == null) {
                    search.activeExplorerIds.clear();
                } else {
                    search.activeExplorerIds.remove(explorerId);
                }
                Log2.info("EndpointDiscoveryService", String.format("updated activeExplorerIds to %s for filter %s", search.activeExplorerIds, search.filter), null);
                if (search.activeExplorerIds.isEmpty()) {
                    completedSearches.add(search);
                    iter.remove();
                }
            }
        }
        // Callbacks run after the monitor is released, so an unsubscribe caused by missing
        // callback data takes listenerCache while refreshingExplorerIds is not held.
        Iterator it = completedSearches.iterator();
        while (it.hasNext()) {
            ActiveSearch completed = (ActiveSearch) it.next();
            invokeCallback(completed.callback, completed.filter, 2, null);
        }
    }

    /**
     * For each filter, a copy of the cached results is edited record by record and sent to
     * listeners only if something changed. Records keyed to the filter's account are added
     * directly. Other records count only when discoverable and when one of their services is named
     * after the account. A device already cached is replaced, not added twice.
     */
    public final void updateCallbacks(ArrayList records) {
        synchronized (this.listenerCache) {
            Iterator filterIter = this.listenerCache.listenersByFilter.keySet().iterator();
            while (filterIter.hasNext()) {
                SearchFilter filter = (SearchFilter) filterIter.next();
                ArrayList cachedResults = new ArrayList();
                // Assumes every listened filter has a stored result list; subscribe and refresh
                // store one through notifyListeners before releasing listenerCache.
                cachedResults.addAll((List) this.listenerCache.resultsByFilter.get(filter));

                boolean needUpdate = false;
                ArrayList newServices = new ArrayList();
                Iterator recordIter = records.iterator();
                while (true) {
                    if (!recordIter.hasNext()) {
                        break;
                    }
                    DiscoveryManager22.Record record = (DiscoveryManager22.Record) recordIter.next();

                    // Devices excluded for this account are dropped from the cached results.
                    Map excluded = record.excludedAccounts;
                    if (excluded == null) {
                        excluded = Collections.emptyMap();
                    }
                    if (excluded.containsKey(filter.getAccountId())) {
                        ServiceEndpointData removed = removeMatchingService(record.pair.device.uuid, cachedResults);
                        // A change is flagged only when the excluded device was really in the
                        // list.
                        needUpdate |= removed != null;
                        continue;
                    }

                    Map accountDescriptions = record.accountDescriptions;
                    if (accountDescriptions == null) {
                        accountDescriptions = Collections.emptyMap();
                    }
                    ServiceDescription accountDescription = (ServiceDescription) accountDescriptions.get(filter.getAccountId());

                    if (accountDescription == null) {
                        // A record counts as discoverable when it is for any account, has
                        // transports, or lists the filter's account as active. Example: anyAccount
                        // false, no transports and the account not active means the record is
                        // skipped.
                        boolean discoverable = true;
                        if (!record.anyAccount) {
                            List transports = record.transports;
                            if (transports == null) {
                                transports = Collections.emptyList();
                            }
                            if (transports.isEmpty()) {
                                Map activeAccounts = record.activeAccounts;
                                if (activeAccounts == null) {
                                    activeAccounts = Collections.emptyMap();
                                }
                                if (!activeAccounts.containsKey(filter.getAccountId())) {
                                    discoverable = false;
                                }
                            }
                        }
                        if (!discoverable) {
                            continue;
                        }
                        // Falls back to a service whose name equals the account id; reaching the
                        // end of the list leaves accountDescription null and the record is
                        // skipped.
                        Iterator serviceIter = record.pair.services.iterator();
                        while (true) {
                            if (!serviceIter.hasNext()) {
                                accountDescription = null;
                                break;
                            }
                            ServiceDescription description = (ServiceDescription) serviceIter.next();
                            if (description.name.equals(filter.getAccountId())) {
                                accountDescription = description;
                                break;
                            }
                        }
                        if (accountDescription == null) {
                            continue;
                        }

                        // The old entry is removed first, so a device that now fails the filter
                        // drops out while the change is still flagged.
                        ServiceEndpointData oldData = removeMatchingService(record.pair.device.uuid, cachedResults);
                        needUpdate |= oldData != null;

                        Device device = record.pair.device;
                        List transports = record.transports;
                        if (transports == null) {
                            transports = Collections.emptyList();
                        }
                        // The availability check runs only for devices that were already cached;
                        // only they need preferredChannels.
                        FilterResult filterResult = filterDevice(filter, device, transports, oldData != null);
                        if (filterResult.matches && !filterResult.availableChannels.isEmpty()) {
                            ServiceEndpointData service = new ServiceEndpointData(record.pair.device, accountDescription, filterResult.channels);
                            if (oldData != null) {
                                // An empty preferredChannels means every available channel is
                                // among the record's transports. Such updates, and those for
                                // active accounts, wait in newServices for the second
                                // notification; the rest go straight back into the cached list.
                                if (filterResult.preferredChannels.isEmpty()) {
                                    newServices.add(service);
                                } else {
                                    Map activeAccounts = record.activeAccounts;
                                    if (activeAccounts == null) {
                                        activeAccounts = Collections.emptyMap();
                                    }
                                    if (activeAccounts.containsKey(filter.getAccountId())) {
                                        newServices.add(service);
                                    } else {
                                        cachedResults.add(service);
                                    }
                                }
                            } else {
                                cachedResults.add(service);
                            }
                            // Set for every passing device, even when its entry is unchanged.
                            needUpdate = true;
                        }
                    } else {
                        Device device = record.pair.device;
                        List transports = record.transports;
                        if (transports == null) {
                            transports = Collections.emptyList();
                        }
                        // A description keyed to the account is added without removing an earlier
                        // entry for the device.
                        FilterResult filterResult = filterDevice(filter, device, transports, false);
                        if (filterResult.matches && !filterResult.availableChannels.isEmpty()) {
                            cachedResults.add(new ServiceEndpointData(record.pair.device, accountDescription, filterResult.channels));
                            needUpdate = true;
                        }
                    }
                }

                // Example: cached [A] and newServices [B] send listeners [A] and then [A, B]; the
                // stored list is [A, B] because notifyListeners keeps the last list.
                if (needUpdate) {
                    if (!newServices.isEmpty()) {
                        // A separate copy is needed because notifyListeners stores and dispatches
                        // the list itself, and cachedResults is extended right after.
                        ArrayList softUpdate = new ArrayList();
                        softUpdate.addAll(cachedResults);
                        notifyListeners(filter, softUpdate);
                        cachedResults.addAll(newServices);
                    }
                    notifyListeners(filter, cachedResults);
                }
            }
        }
    }

    /**
     * The list is stored even when no listener is registered, so a later update starts from it.
     * Each listener gets it as event 1.
     */
    public final void notifyListeners(SearchFilter filter, List<ServiceEndpointData> devices) {
        this.listenerCache.resultsByFilter.put(filter, devices);
        List listeners = this.listenerCache.getListeners(filter);
        if (!listeners.isEmpty()) {
            Log2.info("EndpointDiscoveryService", String.format("Listener count for %s is %d", filter, listeners.size()), null);
            Iterator iter = listeners.iterator();
            while (iter.hasNext()) {
                invokeCallback((CallbackDescription) iter.next(), filter, 1, devices);
            }
            return;
        }
        Log2.warning("EndpointDiscoveryService", String.format("There is no callback for filter:%s", filter), null);
    }

    /**
     * Works only for timed search filters and for a callback already listening to that filter. It
     * then clears the stored results, restarts the timed search and sends fresh results; it
     * returns true only in that case. Unlike subscribe, it does not start the any-account search.
     */
    public final boolean refresh(HashMap filter, CallbackDescription callback) {
        Log2.debug("EndpointDiscoveryService", String.format("refresh: %s", filter), null);
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        SearchFilter searchFilter = new SearchFilter(filter);
        if (!searchFilter.isTimedSearch()) {
            Log2.info("EndpointDiscoveryService", "Skip refresh. Not a timed search", null);
            return false;
        }

        synchronized (this.registrar.discoveryManager.store.lock) {
            synchronized (this.listenerCache) {
                if (this.listenerCache.getListeners(searchFilter).contains(callback)) {
                    this.listenerCache.resultsByFilter.remove(searchFilter);
                    turnOnTimedSearch(searchFilter, callback);
                    notifyListeners(searchFilter, getServicesForFilter(searchFilter));
                    return true;
                }
                Log2.info("EndpointDiscoveryService", "Skip refresh. Do not know the filter/callback", null);
                return false;
            }
        }
    }

    /**
     * The callback is unregistered from callbackCache only when no other filter still lists it.
     * Every timed search for this filter whose callback passes sameAs is dropped, so no completion
     * event reaches it later.
     */
    public final void unsubscribe(SearchFilter filter, CallbackDescription callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        synchronized (this.listenerCache) {
            this.listenerCache.remove(filter, callback);
            Iterator iter = this.listenerCache.listenersByFilter.values().iterator();
            boolean foundAnother = false;
            while (true) {
                if (iter.hasNext()) {
                    if (!((List) iter.next()).contains(callback)) {
                        continue;
                    }
                    foundAnother = true;
                    break;
                } else {
                    break;
                }
            }
            if (!foundAnother) {
                try {
                    this.callbackCache.unregister(callback);
                } catch (IllegalArgumentException e) {
                    Log2.warning("EndpointDiscoveryService", "Illegal remove listener argument: " + DeviceUtil.describeDeviceCb(callback) + " Reason:" + e.getMessage(), null);
                }
            }
        }

        synchronized (this.refreshingExplorerIds) {
            Iterator iter2 = this.timedSearches.iterator();
            while (iter2.hasNext()) {
                ActiveSearch search = (ActiveSearch) iter2.next();
                if (search.filter.equals(filter) && callback.sameAs(search.callback)) {
                    iter2.remove();
                }
            }
        }
    }

    /**
     * The search counts as passive when no channels are given or when removeAll finds a passive
     * channel among them. Example: no Channels entry passes; a list of only active channels
     * returns early. It then runs only if some registered filter is not limited to the same
     * account.
     */
    public final void turnOnAnyAccountSearch(SearchFilter filter) {
        boolean isPassiveAll;
        List channels = SearchFilter.parseChannels((String) filter.filterMap.get("Channels"));
        Log2.info("FilterMatcher", String.format("isActiveSearchOnly gets channels: %s", channels), null);
        if (channels != null && !channels.isEmpty() && !channels.removeAll(SearchFilter.PASSIVE_CHANNELS)) {
            isPassiveAll = false;
        } else {
            isPassiveAll = true;
        }

        if (!isPassiveAll) {
            Log2.info("EndpointDiscoveryService", String.format("skip passive all account search: %s", filter), null);
            return;
        }

        boolean anyAccount = false;
        synchronized (this.listenerCache) {
            Iterator iter = this.listenerCache.listenersByFilter.keySet().iterator();
            while (true) {
                if (iter.hasNext()) {
                    if (!((SearchFilter) iter.next()).sameAccount) {
                        anyAccount = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        Log2.info("EndpointDiscoveryService", String.format("turnOnAnyAccountSearch, any account: %b", anyAccount), null);
        if (anyAccount) {
            // accountOn is always true at this point, so searchAll gets false as its third
            // argument.
            final boolean accountOn = anyAccount;
            ThreadUtils.execute("EndpointDiscoveryService_acctOn", new Runnable() {
                @Override
                public final void run() {
                    try {
                        DeviceDispatcher.this.registrar.searchAll(null, null, !accountOn);
                    } catch (RegistrationException e) {
                        Log2.error("EndpointDiscoveryService", "Exception in making specific searches", e);
                    }
                }
            });
        }
    }

    /**
     * Runs for timed filters or filters that name transports. Transport names are mapped to
     * explorer ids, which join refreshingExplorerIds before the background task starts. That task
     * starts the explorer searches when there are any, records an ActiveSearch and restarts the
     * timer. A RegistrationException from searchAll skips both the record and the timer.
     */
    public final void turnOnTimedSearch(SearchFilter filter, CallbackDescription callback) {
        boolean isTimed = filter.isTimedSearch();
        List transportNames = filter.getTransports();
        Log2.info("EndpointDiscoveryService", String.format("turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s", filter, isTimed, transportNames), null);

        if (isTimed || !transportNames.isEmpty()) {
            List explorerTypes;
            if (transportNames == null || transportNames.isEmpty()) {
                explorerTypes = Collections.emptyList();
            } else {
                ArrayList list = new ArrayList(transportNames.size());
                Iterator iter = transportNames.iterator();
                while (iter.hasNext()) {
                    list.add(ProviderDataMapper.map((String) iter.next()));
                }
                explorerTypes = list;
            }

            final ArrayList explorers = new ArrayList(explorerTypes);
            synchronized (this.refreshingExplorerIds) {
                Iterator iter2 = explorers.iterator();
                while (iter2.hasNext()) {
                    Object type = iter2.next();
                    if (!this.refreshingExplorerIds.contains(type)) {
                        this.refreshingExplorerIds.add(type);
                    }
                }
            }

            ThreadUtils.execute("EndpointDiscoveryService_tmdOn", new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (!explorers.isEmpty()) {
                            Log2.info("EndpointDiscoveryService", String.format("turn on timed active transport searches, same account: %b, explorers: %s", filter.sameAccount, explorers), null);
                            DeviceDispatcher.this.registrar.searchAll(null, explorers, filter.sameAccount);
                        }

                        synchronized (DeviceDispatcher.this.refreshingExplorerIds) {
                            DeviceDispatcher.this.timedSearches.add(new ActiveSearch(filter, callback, explorers));
                        }
                        DeviceDispatcher.scheduleSearchTimer(DeviceDispatcher.this);
                    } catch (RegistrationException e) {
                        Log2.error("EndpointDiscoveryService", "Exception in making specific searches", e);
                    }
                }
            });
        }
    }

    /**
     * One waiting completion event; its explorer list shrinks as onSearchComplete reports
     * explorers done, and it is sent once the list is empty.
     */
    public static final class ActiveSearch {
        public final ArrayList activeExplorerIds = new ArrayList();
        public final CallbackDescription callback;
        public final SearchFilter filter;

        public ActiveSearch(SearchFilter filter, CallbackDescription callback, List<String> explorerIds) {
            this.filter = filter;
            this.callback = callback;
            this.activeExplorerIds.addAll(explorerIds);
        }
    }

    /**
     * Runs when the 60 second window ends. With no explorers still refreshing it completes every
     * search. Otherwise it asks the registrar to cancel those explorers, passing a copy of the
     * list. A RegistrationException clears the list and completes everything.
     */
    public final class SearchCompleteTask extends TimerTask {
        @Override
        public final void run() {
            // onSearchComplete(null) runs after the lock is released, because its callbacks may
            // unsubscribe, which takes the listenerCache lock.
            boolean completeAll = false;
            synchronized (DeviceDispatcher.this.refreshingExplorerIds) {
                try {
                    Log2.info("EndpointDiscoveryService", String.format("Complete search for: %s", DeviceDispatcher.this.refreshingExplorerIds), null);
                    if (DeviceDispatcher.this.refreshingExplorerIds.isEmpty()) {
                        completeAll = true;
                    } else {
                        DeviceDispatcher.this.registrar.cancelSearch(new ArrayList(DeviceDispatcher.this.refreshingExplorerIds));
                    }
                } catch (RegistrationException e) {
                    Log2.error("EndpointDiscoveryService", "Exception in canceling searches", e);
                    DeviceDispatcher.this.refreshingExplorerIds.clear();
                    completeAll = true;
                }
            }
            if (completeAll) {
                DeviceDispatcher.this.onSearchComplete(null);
            }
        }
    }
}
