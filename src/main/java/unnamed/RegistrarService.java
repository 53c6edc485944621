/*
 * Acts as the registrar that apps call to register local services, create callback endpoints, look
 * up devices and services, search, and toggle discoverability. Each registration becomes a
 * ServiceEntry in serviceEntries keyed by sid, and getTransport later reads that entry to pick a
 * channel and build a connection. Device queries read the shared DeviceStore under its own
 * monitor, while searching, explorers and connectivity checks go through DiscoveryManager2.
 * Listener callbacks live in the CallbackConnectionCache and are invoked while holding this
 * object's monitor. start must run before announceDiscoveryRecords has any effect;
 * stopRegisterService and stopDiscovery tear down registrations and discovery separately.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RegistrarService extends RegistrarBase implements ServiceRegistrar {
   /**
    * Channel ids filled in by the static block; shouldInvokeCallback suppresses callbacks for
    * devices that have a route on any of them.
    */
   public static final HashSet defaultChannels = new HashSet();
   /**
    * Serves as the monitor that guards callbackCounter, and addListener also passes it to
    * callbackCache.add.
    */
   public static final DiscoveryProtocol.Client.Factory listenerLock = new DiscoveryProtocol.Client.Factory();
   /**
    * Next number used in callback sids; registerCallback reads and increments it only inside
    * synchronized(listenerLock), so concurrent calls there get distinct numbers.
    */
   public static volatile long callbackCounter;
   /**
    * Built in the static block and returned as is by getRegistrarDescription.
    */
   public static ServiceDescription registrarDescription = new ServiceDescription();
   /**
    * Base copied by registerCallback for every callback description; the copy's accessLevel,
    * version and security are then overwritten.
    */
   public static ServiceDescription templateDescription;
   public final RegistrationState registrationState = new RegistrationState();
   public final DeviceStore deviceStore = new DeviceStore();
   /**
    * Looked up by sid in registerService and getAppId; the stored service's app id decides who may
    * re-register that sid.
    */
   public final ConcurrentHashMap registeredServices = new ConcurrentHashMap();
   public final ConcurrentHashMap pendingServices = new ConcurrentHashMap();
   /**
    * Sids that registerService refuses and deregisterService leaves in place.
    */
   public final ConcurrentHashMap systemServices = new ConcurrentHashMap();
   /**
    * Descriptions taken through registerService's new-sid path; getDeviceServices appends them to
    * the local device's list.
    */
   public final ConcurrentHashMap localServices = new ConcurrentHashMap();
   /**
    * Maps sid to ServiceEntry; written by registerServiceInternal and read by getTransport,
    * getAppId and removeAppCallbacks, then emptied by stopRegisterService.
    */
   public final ConcurrentHashMap serviceEntries = new ConcurrentHashMap();
   /**
    * Guarded by its own monitor, as deregisterService shows when it drops a sid.
    */
   public final HashSet pendingRemovals = new HashSet();
   public final CallbackConnectionCache callbackCache;
   public final DeviceDispatcher dispatcher;
   public final DiscoveryManager2 discoveryManager;
   /**
    * Written only by the synchronized start and stopRegisterService, and read by the synchronized
    * announceDiscoveryRecords, so all access happens under this monitor.
    */
   public boolean started;

   @Override
   public final Object getInstance() {
      return this;
   }

   /**
    * Construction order matters: the dispatcher needs the callback cache and the discovery manager
    * needs the dispatcher, so each is built before the one that takes it.
    */
   public RegistrarService() {
      this.callbackCache = new CallbackConnectionCache(this.getRequiredInterfaces());
      this.dispatcher = new DeviceDispatcher(this, this.callbackCache);
      this.started = false;
      this.discoveryManager = new DiscoveryManager2(this, this.dispatcher);
   }

   @Override
   public final Class<?>[] getRequiredInterfaces() {
      // Returns a new array on every call, so callers may change it without affecting later calls.
      return new Class[]{DiscoveryProtocol.class, ServiceSecurityListener.class};
   }

   @Override
   public final synchronized void start() {
      // The flag is set before the manager starts; since announceDiscoveryRecords also takes this
      // monitor, any announce waiting on another thread sees started as true.
      this.started = true;
      this.discoveryManager.start();
   }

   @Override
   public final synchronized void ensureInitialized() {
   }

   @Override
   public final ServiceDescription registerService(ServiceDescription description, List<String> channelList) throws RegistrationException {
      if (description == null) {
         throw new RegistrationException("Cannot register null service description");
      } else if (this.systemServices.containsKey(description.sid)) {
         throw new RegistrationException("Cannot register taken system service names. Service name :" + description.sid);
      } else if (WhisperLinkUtil.isCallbackService(description)) {
         throw new RegistrationException("Cannot register service with callback name. Service name :" + description.sid);
      } else {
         // Rejected when security is nonzero or accessLevel is outside 0 to 2, unless the
         // ExternalTransport feature exists; for example accessLevel 3 with security 0 and no such
         // feature throws.
         if ((description.security != 0 || description.accessLevel != 0 && description.accessLevel != 1 && description.accessLevel != 2) && !Environment2.getInstance().hasFeature(ExternalTransport.class)) {
            throw new RegistrationException("Security not supported, cannot register service requiring Security");
         } else {
            // For a sid already in registeredServices only the owning app may register again, and
            // the stored description is reused in place of the one passed in.
            if (this.registeredServices.containsKey(description.sid)) {
               RegisteredService service = (RegisteredService)this.registeredServices.get(description.sid);
               String fullCallerId = currentCallerId();
               // A null caller id never matches, so such a call falls through to the exception.
               boolean sameCaller = fullCallerId != null && fullCallerId.equals(service.getAppId()) ? true : false;
               if (sameCaller) {
                  ServiceDescription registeredDescription = service.getDescription();
                  this.registerServiceInternal(channelList, registeredDescription, service.getAppId());
                  // Wakes any threads waiting on this service object's monitor once its entry is
                  // recorded.
                  synchronized(service) {
                     service.notifyAll();
                     return registeredDescription;
                  }
               }

               throw new RegistrationException("Can't register service, caller registering the service is different from the service parsed from whisperplay.xml");
            } else {
               // appData is replaced by its validated form before the description is stored or
               // recorded.
               description.appData = WhisperLinkUtil.validateAppData(description.appData, "RegistrarService");
               this.localServices.put(description.sid, description);
               this.registerServiceInternal(channelList, description, currentCallerId());
               return description;
            }
         }
      }
   }

   /**
    * Prefers the app id of the connection served on this thread; with no incoming connection the
    * call is attributed to the local app's own id.
    */
   public static String currentCallerId() {
      Connection incomingConnection = ConnectionServer.currentConnection.get();
      return incomingConnection != null ? incomingConnection.getCallerAppId() : AndroidEnvironment.getInstance().getAppId();
   }

   @Override
   public final ArrayList getExplorers() {
      return DiscoveryManager2.getExplorerIds();
   }

   @Override
   public final void verifyDevices(List<Device> deviceList) {
      try {
         this.discoveryManager.verifyConnectivity((ArrayList)deviceList);
      } catch (Exception e) {
         Log2.error("RegistrarService", "Exception in Connectivity Verifier", e);
      }

   }

   @Override
   public final ArrayList getDevicesWithServices() {
      DeviceStore store = this.deviceStore;
      ArrayList list;
      synchronized(store) {
         list = new ArrayList();
         for (DeviceEntry entry : (Collection<DeviceEntry>)store.devices.values()) {
            list.add(new DeviceServices(entry.getCurrentDevice(), entry.getServices()));
         }
      }
      return list;
   }

   @Override
   public final ArrayList getFilteredDevicesWithServices() {
      DeviceStore store = this.deviceStore;
      synchronized(store) {
         ArrayList list = new ArrayList();
         for (Map.Entry entry : (Set<Map.Entry>)store.devices.entrySet()) {
            Device device;
            synchronized(store) {
               device = store.getDeviceFromEntry(entry);
            }
            if (device != null) {
               ArrayList services = ((DeviceEntry)entry.getValue()).getServices();
               list.add(new DeviceServices(device, DeviceStore.filterServices(device, services)));
            }
         }
         return list;
      }
   }

   @Override
   public final ArrayList getDeviceList() {
      return this.deviceStore.getDevices();
   }

   @Override
   public final DiscoveryResult getDeviceResultByUuid(String uuid) {
      // Type 2 makes getDiscoveryResult read the discovery records rather than the device store.
      return this.getDiscoveryResult(uuid, 2);
   }

   @Override
   public final void startSearch(ServiceDescription description, List<String> channelIdList) throws RegistrationException {
      if (channelIdList != null) {
         Iterator iterator = channelIdList.iterator();

         while(iterator.hasNext()) {
            String channelId = (String)iterator.next();
         }
      }

      // Always asks for previously found devices to be included.
      this.searchAll(description, channelIdList, true);
   }

   @Override
   public final void searchAll(ServiceDescription description, List<String> channelIdList, boolean includePreviousDevices) throws RegistrationException {
      try {
         DiscoveryManager2.search(channelIdList, includePreviousDevices);
      } catch (IllegalStateException e) {
         if (channelIdList != null) {
            throw new RegistrationException("Search for all devices on explorers failed", e);
         }

         Log2.info("RegistrarService", "Full search on SearchAll that ran into a problem on an individual explorer: " + e.getMessage(), null);
      }

   }

   @Override
   public final void setDiscoverable(int reserved, List explorers, boolean discoverable) throws RegistrationException {
      Log2.debug("RegistrarService", "set discoverable=" + discoverable + ", explorers=" + String.valueOf(explorers == null ? null : new HashSet(explorers)), null);

      try {
         if (discoverable) {
            DiscoveryManager2.checkResult("Start discoverable", DiscoveryManager2.changeDiscoverability(explorers == null ? DiscoveryManager2.getExplorerIds() : explorers, true));
         } else {
            DiscoveryManager2.checkResult("Stop discoverable", DiscoveryManager2.changeDiscoverability(explorers == null ? DiscoveryManager2.getExplorerIds() : explorers, false));
         }

      } catch (IllegalStateException e) {
         // An IllegalStateException from either the change or its result check surfaces as
         // RegistrationException.
         throw new RegistrationException("Fail to change discoverability of the explorers", e);
      }
   }

   @Override
   public final DiscoveryResult getDeviceResult(String identifier) {
      // Type 1 makes getDiscoveryResult look the device up in the device store.
      return this.getDiscoveryResult(identifier, 1);
   }

   @Override
   public final void deregisterService(ServiceDescription description) {
      Device local = WhisperLinkUtil.getLocalDevice();
      if (local != null && description != null) {
         String sid = description.sid;
         Log2.info("RegistrarService", "Trying to deRegister " + sid, null);
         if (this.systemServices.containsKey(sid)) {
            Log2.debug("RegistrarService", "Don't deregister system service=" + sid, null);
         } else {
            synchronized(this.pendingRemovals) {
               this.pendingRemovals.remove(sid);
            }

            this.localServices.remove(sid);
            ServiceEntry entry = (ServiceEntry)this.serviceEntries.remove(sid);
            Log2.debug("RegistrarService", "remove service from discovery manager, sid=" + sid, null);
            // Listeners hear about the removal only if an entry existed, so deregistering an
            // unknown sid notifies nobody.
            if (entry != null) {
               this.invokeCallbacks(new ServiceRemovalCallback(local, entry));
            }
         }

      } else {
         StringBuffer logOutput = new StringBuffer("Invalid service input for registerServiceInternal. localDevice: ");
         logOutput.append(local == null ? "nullDevice" : local.uuid);
         logOutput.append(", description : ");
         logOutput.append(description == null ? "nullDescription" : description.sid);
         Log2.error("RegistrarService", logOutput.toString(), null);
      }
   }

   public final void removeServiceCallback(String serviceId) {
      // Drops both the entry and the sid on the local device's store record, undoing what
      // registerCallback added, without notifying listeners.
      this.serviceEntries.remove(serviceId);
      this.deviceStore.removeService(WhisperLinkUtil.getLocalDeviceUuid(), serviceId);
   }

   @Override
   public final ServiceProxy createProxy() {
      return new ServiceProxyImpl(this);
   }

   @Override
   public final void clearExternalDevices() {
      Log2.debug("DiscoveryManager", "clearExternalDevices()", null);
      DeviceStore store = this.discoveryManager.deviceStore;
      synchronized(store) {
         String localUuid = WhisperLinkUtil.getLocalDeviceUuid();
         // The local entry is taken out before the clear and put back after it, so only external
         // devices are dropped.
         DeviceEntry localEntry = (DeviceEntry)store.devices.remove(localUuid);
         store.devices.clear();
         store.devices.put(localUuid, localEntry);
      }

      // Each explorer that still exists also forgets its own discovered devices.
      for (String explorerId : (ArrayList<String>)DiscoveryManager2.getExplorerIds()) {
         Explorer explorer = DiscoveryManager2.getExplorer(explorerId);
         if (explorer != null) {
            explorer.clearDiscoveredDevices();
         }
      }
   }

   @Override
   public final void cancelSearch(ArrayList discoveries) throws RegistrationException {
      try {
         DiscoveryManager2.cancelSearch(discoveries);
      } catch (IllegalStateException e) {
         throw new RegistrationException("Fail to cancel search on explorers", e);
      }
   }

   @Override
   public final void associateDataExporter(ServiceDescription dataExporter, List<String> providerList) {
      if (DataExporterRegistry.instance == null) {
         DataExporterRegistry.instance = new DataExporterRegistry();
      }

      DataExporterRegistry registry = DataExporterRegistry.instance;
      Log2.info("RegistrarStore", "Associate data exporter :" + dataExporter, null);
      // Checked after the registry exists and the log line is written, so a null argument still
      // creates the registry.
      if (providerList == null || dataExporter == null) {
         throw new IllegalArgumentException("Data Provider or Data Exporter cannot be null");
      }

      ((Map)registry.exporterProviders).put(dataExporter, providerList);
      for (String provider : providerList) {
         Log2.info("RegistrarStore", "Adding data provider :" + provider, null);
         ((Map)registry.providerExporters).put(provider, dataExporter);
      }
   }

   @Override
   public final void removeDataExporter(ServiceDescription dataExporter) {
      if (DataExporterRegistry.instance == null) {
         DataExporterRegistry.instance = new DataExporterRegistry();
      }

      DataExporterRegistry registry = DataExporterRegistry.instance;
      Log2.info("RegistrarStore", "removeDataExporter :" + dataExporter, null);
      Map exporters = (Map)registry.exporterProviders;
      if (exporters.get(dataExporter) != null) {
         for (String provider : (List<String>)exporters.get(dataExporter)) {
            ((Map)registry.providerExporters).remove(provider);
         }
      }

      exporters.remove(dataExporter);
   }

   @Override
   public final CallbackDescription registerCallback(String sid, String appId, int recipientFlags, short recipientAuthenticationType, int qoS) {
      ArrayList<String> channelIdList = new ArrayList<>();
      // The entry's channel list holds only the app id.
      channelIdList.add(appId);
      ServiceDescription description = new ServiceDescription(templateDescription);
      long callbackId;
      synchronized(listenerLock) {
         callbackId = callbackCounter;
         callbackCounter += 1L;
      }

      description.sid = "wlink_cb_" + callbackId + (DeviceMapper.isEmpty(sid) ? "" : StringFormat.concat("_", sid));
      description.accessLevel = recipientFlags;
      // Each flag marks its field as set: index 0 for accessLevel, 3 for version, 1 for security,
      // matching the assignments that follow.
      boolean[] fieldsSet = description.fieldsSet;
      fieldsSet[0] = true;
      description.version = recipientAuthenticationType;
      fieldsSet[3] = true;
      description.security = qoS;
      fieldsSet[1] = true;
      // Recorded both in serviceEntries and on the local device in deviceStore, which
      // removeServiceCallback later reverses.
      this.registerServiceInternal(channelIdList, description, currentCallerId());
      Device local = WhisperLinkUtil.getLocalDevice();
      this.deviceStore.addService(description, local);
      CallbackDescription callback = new CallbackDescription(description, WhisperLinkUtil.getLocalDevice());
      // The callback carries the appId argument, while its entry is attributed to currentCallerId.
      callback.appId = appId;
      return callback;
   }

   @Override
   public final void addListener(CallbackDescription callback) {
      // An invalid callback is logged as a warning and not thrown to the caller.
      try {
         this.callbackCache.add(callback, listenerLock, DiscoveryProtocol.class);
      } catch (IllegalArgumentException e) {
         Log2.warning("RegistrarService", "Illegal add listener argument: " + WhisperLinkUtil.callbackToString(callback) + " Reason:" + e.getMessage(), null);
      }

   }

   @Override
   public final void removeListener(CallbackDescription callback) {
      try {
         this.callbackCache.remove(callback);
      } catch (IllegalArgumentException e) {
         Log2.warning("RegistrarService", "Illegal remove listener argument: " + WhisperLinkUtil.callbackToString(callback) + " Reason:" + e.getMessage(), null);
      }

   }

   @Override
   public final void removeCallback(CallbackDescription callback) {
      this.removeServiceCallback(callback.description.sid);
   }

   public final void handleDeviceFromConnection(Device incoming, String sid) {
      // A device is accepted only when it is non-null, has a uuid and has exactly one route; each
      // other case bumps its own counter metric and logs a warning.
      Log2.Metrics.MetricType counter = Log2.Metrics.MetricType.COUNTER;
      Explorer explorer = null;
      String message;
      boolean valid;
      if (incoming == null) {
         Log2.metric("DEVICE_FROM_CONNECTION_NULL", counter, 1.0);
         message = "Remote device is null";
         Log2.warning("DiscoveryManager", message, null);
         valid = false;
      } else if (incoming.uuid == null) {
         Log2.metric("DEVICE_FROM_CONNECTION_NO_UUID", counter, 1.0);
         message = "Remote device has no UUID";
         Log2.warning("DiscoveryManager", message, null);
         valid = false;
      } else if (incoming.routeCount() == 0) {
         Log2.metric("DEVICE_FROM_CONNECTION_NO_ROUTES", counter, 1.0);
         message = "Remote device has no routes :" + incoming.uuid;
         Log2.warning("DiscoveryManager", message, null);
         valid = false;
      } else if (incoming.routeCount() == 1) {
         valid = true;
      } else {
         Log2.metric("DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES", counter, 1.0);
         message = "Remote device has multiple routes :" + WhisperLinkUtil.deviceToString(incoming);
         Log2.warning("DiscoveryManager", message, null);
         valid = false;
      }

      if (valid) {
         // With exactly one route, that route's key is the channel the device came in on.
         String channel = (String)incoming.routes.keySet().iterator().next();
         HashSet explorers = DiscoveryManager2.getExplorersForChannel(channel);
         // A channel no explorer serves is logged and the device is dropped.
         if (explorers.size() == 0) {
            Log2.info("DiscoveryManager", "Could not process device found from connection as channel :" + channel + " is not related to any explorer.", null);
         } else {
            // On the inet channel the mdns explorer is preferred when several explorers serve it.
            if (explorers.size() > 1 && "inet".equals(channel)) {
               // If no explorer has the id "mdns", the loop ends with explorer set to the last one
               // visited.
               Iterator iterator = explorers.iterator();
               while (iterator.hasNext()) {
                  explorer = (Explorer)iterator.next();
                  if ("mdns".equals(explorer.getId())) {
                     break;
                  }
               }
            } else {
               // Otherwise the first explorer the set yields is used; with several on a non-inet
               // channel that choice follows HashSet order.
               explorer = (Explorer)explorers.iterator().next();
            }

            // The service exchange runs on the thread pool, so this method returns without waiting
            // for it.
            ThreadPool.execute("DiscoveryManager_SvcExchng", this.discoveryManager.new ServiceExchangeTask(incoming, explorer, sid, channel));
         }
      }
   }

   public final void invokeServiceRemovedCallback(Explorer explorer, ServiceDescription description, Device device) {
      // Needs explorer, description, device and a non-null explorer id; each cached callback then
      // gets a ServiceLostEvent unless shouldInvokeCallback turns it down.
      if (explorer != null && description != null && device != null) {
         String explorerId = explorer.getId();
         if (explorerId == null) {
            Log2.error("RegistrarService", "Invalid service input for invokeServiceRemovedCallback. device: " + device.uuid + ", description : " + description.sid, null);
         } else {
            ServiceLostEvent lostEvent = new ServiceLostEvent(device, description, explorerId);
            String deviceUUID = device.uuid;
            String serviceId = description.sid;
            // Holding this monitor serializes the loop with invokeCallbacks and the other
            // synchronized methods.
            synchronized(this) {
               Set keySet = this.callbackCache.getCallbacks();
               Iterator iterator = keySet.iterator();

               while(iterator.hasNext()) {
                  CallbackDescription callback = (CallbackDescription)iterator.next();
                  // The check uses only the device uuid and sid, so it gives the same answer for
                  // every callback in the loop.
                  boolean shouldInvoke = this.shouldInvokeCallback(deviceUUID, serviceId);
                  if (!shouldInvoke) {
                     Log2.debug("RegistrarService", "Registrar callback skipped, callback=" + WhisperLinkUtil.callbackToString(callback) + " for device :" + deviceUUID, null);
                  } else {
                     this.callbackCache.invoke(callback, lostEvent);
                  }
               }

            }
         }
      } else {
         // Names every null argument in the log, for example " Explorer Device" when explorer and
         // device are both null.
         StringBuffer inputFailure = new StringBuffer();
         if (explorer == null) {
            inputFailure.append(" Explorer");
         }

         if (description == null) {
            inputFailure.append(" Description");
         }

         if (device == null) {
            inputFailure.append(" Device");
         }

         Log2.error("RegistrarService", "Illegal arguments to serviceLost:" + inputFailure.toString(), null);
      }
   }

   /**
    * Hands the same listener to every cached callback in turn through the cache's invoke, all
    * under this monitor.
    */
   public final synchronized void invokeCallbacks(final Callback.Listener listener) {
      Set<CallbackDescription> callbackSet = this.callbackCache.getCallbacks();
      Log2.debug("RegistrarService", "Invoke callback, number of callbacks=" + callbackSet.size(), null);
      Iterator iterator = callbackSet.iterator();

      while(iterator.hasNext()) {
         CallbackDescription callback = (CallbackDescription)iterator.next();
         this.callbackCache.invoke(callback, listener);
      }

   }

   public final synchronized void announceDiscoveryRecords(boolean ignoreDedup) {
      Log2.debug("RegistrarService", "announce discovery records: started=" + this.started + ",force=" + ignoreDedup, null);
      // Nothing is announced until start has run; ignoreDedup is passed through as the force flag.
      if (this.started) {
         this.discoveryManager.announceDiscoveryRecords(ignoreDedup);
      }

   }

   /**
    * channelList must be non-null since it is iterated; any channel id equal to "memory" allows
    * memory export, so ["inet","memory"] gives true, and an existing entry for the sid is
    * replaced.
    */
   public final void registerServiceInternal(List<String> channelList, ServiceDescription serviceDescription, String appId) {
      Log2.info("RegistrarService", String.format("Registering service %s from package %s", serviceDescription.sid, appId), null);
      ConcurrentHashMap entries = this.serviceEntries;
      String sid = serviceDescription.sid;
      boolean useMemoryChannel = false;
      ((AndroidEnvironment)Environment2.getInstance()).settings.refresh();
      Iterator iterator = channelList.iterator();

      while(iterator.hasNext()) {
         String channelId = (String)iterator.next();
         if (channelId.equals("memory")) {
            useMemoryChannel = true;
            break;
         }
      }

      entries.put(sid, new ServiceEntry(serviceDescription, channelList, useMemoryChannel, appId));
   }

   @Override
   public final ServiceDescription getRegistrarDescription() {
      return registrarDescription;
   }

   public final Connection getTransport(String serviceId) {
      // Returns null when the sid has no entry or no listed channel resolves.
      RegistrarService.ServiceEntry serviceEntry = (RegistrarService.ServiceEntry)this.serviceEntries.get(serviceId);
      if (serviceEntry == null) {
         Log2.error("RegistrarService", "Service Id is not registered :" + serviceId, null);
         return null;
      } else {
         ChannelInfo channelInfo = null;
         // When memory export is allowed the memory channel is tried first, before the entry's own
         // list.
         if (serviceEntry.allowMemExport) {
            ((AndroidEnvironment)Environment2.getInstance()).settings.refresh();
            channelInfo = Environment2.getInstance().getChannel(null, "memory");
            if (channelInfo == null) {
               channelInfo = null;
            }
         }

         String channelId;
         if (channelInfo == null) {
            // Tries channel ids in list order and stops at the first one the environment resolves;
            // the body assigns channelId and the update step looks it up.
            for(Iterator iterator = serviceEntry.channelIdList.iterator(); iterator.hasNext() && channelInfo == null; channelInfo = Environment2.getInstance().getChannel(null, channelId)) {
               channelId = (String)iterator.next();
            }
         }

         if (channelInfo == null) {
            return null;
         }

         Log2.debug("RegistrarService", "Obtained internal channel :" + channelInfo.getName(), null);
         ServiceDescription providerDescription = serviceEntry.serviceDescription;
         // The SECURE_TRANSPORT flag in the provider's security bits selects a secure connection.
         Connection transport = StringUtils.hasFlag(providerDescription.security, Constants.SECURE_TRANSPORT) ? channelInfo.getSecureConnection(0, serviceId) : channelInfo.getConnection(0, serviceId);
         // Connections that are not a TransportRegistry are replaced: by the ExternalTransport
         // connection when security is required and that feature exists, otherwise by an
         // HttpConnection wrapper; a null connection is returned as is.
         if (transport != null && !(transport instanceof TransportRegistry)) {
            Log2.debug("RegistrarService", "Wrapping internal transport for: " + providerDescription, null);
            boolean securityRequired = StringUtils.hasFlag(providerDescription.security, Constants.SECURITY_REQUIRED);
            boolean canDoSecurity = Environment2.getInstance().hasFeature(ExternalTransport.class);
            if (!securityRequired || !canDoSecurity) {
               transport = new HttpConnection(transport, null, null, null, null, true, null, null, true, null, 0, null, null, null);
            } else {
               transport = Environment2.getInstance().getFeature(ExternalTransport.class).getConnection();
            }
         }

         return transport;
      }
   }

   @Override
   public final Device getDevice(String identifier) throws RegistrationException {
      // A missing device becomes a RegistrationException rather than a null return.
      Device device = this.deviceStore.getDevice(identifier, true);
      if (device == null) {
         throw new RegistrationException(StringFormat.concat("No device found with the input uuid=", identifier));
      } else {
         return device;
      }
   }

   @Override
   public final ArrayList searchDevices(ServiceRequest service) {
      if (service == null) {
         service = new DefaultServiceRequest(null);
      }

      boolean includeLocals = service.fieldsSet[0] && service.includeLocal;
      DeviceStore store = this.deviceStore;
      String sid = service.sid;
      boolean excludeLocals = !includeLocals;
      ArrayList list;
      synchronized(store) {
         list = new ArrayList();
         for (Map.Entry entry : (Set<Map.Entry>)store.devices.entrySet()) {
            DeviceEntry value = (DeviceEntry)entry.getValue();
            Device device = value.getDevice(excludeLocals);
            if (device == null) {
               continue;
            }

            // With a sid given, a device stays only if its entry holds that service and the local
            // device's access level toward it allows the service.
            if (!DeviceMapper.isEmpty(sid)) {
               ServiceDescription description;
               synchronized(value) {
                  // The service map is read only when the entry's local-exclusion mode matches the
                  // requested one; otherwise the device is dropped.
                  if (value.excludesLocal() == excludeLocals) {
                     description = (ServiceDescription)value.services.get(sid);
                  } else {
                     description = null;
                  }
               }

               if (description == null || !WhisperLinkUtil.hasAccess(description, WhisperLinkUtil.getAccessLevel(device, WhisperLinkUtil.getLocalDevice()))) {
                  continue;
               }
            }

            list.add(device);
         }
      }

      return list;
   }

   @Override
   public final ArrayList findServices(ServiceRequest request) throws RegistrationException {
      Device device = request.device;
      if (device == null) {
         throw new RegistrationException("Device cannot be null");
      }

      ArrayList list = new ArrayList(1);
      String uuid = device.uuid;
      String sid = request.sid;
      ServiceDescription description = this.deviceStore.getService(uuid, sid);
      if (description != null) {
         list.add(description);
      } else {
         Log2.debug("RegistrarService", StringBuilderUtil.of("service can't be found on device=", uuid, ", sid=").append(request.sid).toString(), null);
      }

      return list;
   }

   @Override
   public final List<ServiceDescription> getDeviceServices(Device device) {
      String uuid = device.uuid;
      List<ServiceDescription> localDeviceServices = this.deviceStore.getServices(uuid);
      if (!WhisperLinkUtil.isLocalDevice(device)) {
         return DeviceStore.filterServices(device, localDeviceServices);
      }

      localDeviceServices.addAll(this.localServices.values());
      return localDeviceServices;
   }

   /**
    * Type 1 reads the device store and type 2 reads the discovery records; any other larger value
    * leaves device null.
    */
   public final DiscoveryResult getDiscoveryResult(String deviceUUID, int parameterType) {
      try {
         DiscoveryResult result = new DiscoveryResult();
         Device local = WhisperLinkUtil.getLocalDevice();
         // A result that gets this far always reports code 0 with the local device filled in.
         result.resultCode = 0;
         result.fieldsSet[0] = true;
         result.localDevice = local;
         Device device = null;
         if (parameterType == 0) {
            throw null;
         }

         // 1 looks the device up in the device store, 2 in the discovery records.
         int lookupType = parameterType - 1;
         if (lookupType != 0) {
            if (lookupType == 1) {
               DiscoveryRecordManager.RecordTable records = this.discoveryManager.recordManager.records;
               // The record table is read under its own lock, and a missing uuid raises a
               // RegistrationException.
               synchronized(records.lock) {
                  DiscoveryRecordManager.RecordTable.Record record = (DiscoveryRecordManager.RecordTable.Record)records.byUuid.get(deviceUUID);
                  if (record != null) {
                     Device recorded = record.device;
                     device = new Device(recorded);
                  }
               }

               if (device == null) {
                  throw new RegistrationException(StringFormat.concat("No device in DM2 with uuid=", deviceUUID));
               }
            }
         } else {
            device = this.getDevice(deviceUUID);
         }

         result.device = device;
         DeviceStore store = this.deviceStore;
         String devicesJson;
         synchronized(store) {
            // The JSON of every store device is built while holding the store's monitor.
            devicesJson = DeviceStore.toJson(store.getDevices());
         }

         result.deviceListJson = devicesJson;
         return result;
      } catch (Throwable e) {
         // RegistrationException from either lookup leaves the method unchecked through
         // sneakyThrow.
         throw sneakyThrow(e);
      }
   }

   public final boolean shouldInvokeCallback(String uuid, String sid) {
      // Only sids with this prefix are checked; for them a device with a route on any default
      // channel gets no callback, so routes {"inet"} give false while any other sid gives true.
      if (sid.startsWith("amzn.aiv")) {
         HashSet invokeCallbackList = defaultChannels;
         Device device = null;

         try {
            device = this.discoveryManager.deviceStore.getDevice(uuid, true);
         } catch (RegistrationException e) {
            // A failed lookup is only logged; device stays null and the method returns true.
            Log2.warning("RegistrarService", "Exception when attempting to get the latest device and invoke hacked callback :" + e.getMessage(), null);
         }

         if (device != null && device.routeCount() != 0) {
            Set connChannelIds = device.routes.keySet();
            Iterator iterator = connChannelIds.iterator();

            while(iterator.hasNext()) {
               String connChannelId = (String)iterator.next();
               if (invokeCallbackList.contains(connChannelId)) {
                  return false;
               }
            }
         }
      }

      return true;
   }

   @Override
   public final void removeAppCallbacks(String appId) {
      Log2.debug("RegistrarService", "whisperlinkConsumerInit: " + appId, null);
      // ConcurrentHashMap iterators tolerate the removals made inside the loop.
      Iterator iterator = ((AbstractMap)this.serviceEntries).keySet().iterator();

      while(iterator.hasNext()) {
         String callbackId = (String)iterator.next();
         if (callbackId.contains(appId)) {
            Log2.debug("RegistrarService", "Cleaning up callback with id :".concat(callbackId), null);
            this.removeServiceCallback(callbackId);
         }
      }

      Log2.info("RegistrarService", "Removing all callbacks for app=" + appId, null);
      CallbackConnectionCache cache = this.callbackCache;
      Log2.debug("CallbackConnectionCache", "removing device callbacks for: " + appId, null);
      if (!DeviceMapper.isEmpty(appId)) {
         ReentrantReadWriteLock lock = cache.lock;
         lock.writeLock().lock();
         try {
            // The keys are copied first because removeByKey changes connections during the loop;
            // the write lock keeps other cache users out until all are removed.
            for (String key : new ArrayList<String>(cache.connections.keySet())) {
               if (key.contains(appId)) {
                  cache.removeByKey(key);
               }
            }
         } finally {
            lock.writeLock().unlock();
         }
      }
   }

   @Override
   public final synchronized void stopRegisterService() {
      Log2.info("RegistrarService", "Stopping Register Service", null);
      this.started = false;
      this.serviceEntries.clear();
      RegistrationState state = this.registrationState;
      // The snapshot and its dirty flag are reset together under the state's monitor.
      synchronized(state) {
         state.snapshot = new RegistrationSnapshot();
         state.dirty = false;
      }

      this.callbackCache.clear();
   }

   /**
    * Stops every explorer, resets the record manager's channels, then stops the connectivity
    * verifier's two workers, in that order.
    */
   public final void stopDiscovery() {
      Log2.debug("RegistrarService", "stop discovery", null);
      Log2.debug("DiscoveryManager", "Stopping explorers", null);
      for (Explorer explorer : (Collection<Explorer>)DiscoveryManager2.getAllExplorers()) {
         if (explorer != null) {
            try {
               explorer.stop();
            } catch (Throwable e) {
               // An explorer that fails to stop is logged and the rest are still stopped.
               Log2.debug("DiscoveryManager", "Fail to stop the explorer", e);
            }
         }
      }

      DiscoveryRecordManager recordManager = this.discoveryManager.recordManager;
      Log2.info("DiscoveryManager2", "stop", null);
      // The channel set is reset to inet and cloud and applied under the record manager's lock, so
      // no reader sees it half rebuilt.
      synchronized(recordManager.lock) {
         recordManager.channels.clear();
         recordManager.channels.add("inet");
         recordManager.channels.add("cloud");
         recordManager.applyChannels();
      }

      ConnectivityVerifier verifier = this.discoveryManager.connectivityVerifier;
      // A verifier that is not running only logs, so a second call does no further work.
      if (!verifier.running) {
         Log2.warning("ConnectivityVerifier", "Already stopped, don't stop again", null);
      } else {
         verifier.running = false;
         DeviceLostVerifier lostVerifier = verifier.deviceLostVerifier;
         synchronized(lostVerifier) {
            Thread dispatcherThread = lostVerifier.dispatcherThread;
            // Each worker's dispatcher thread is interrupted and awaited for at most JOIN_TIMEOUT
            // before its executor is shut down.
            if (dispatcherThread != null) {
               dispatcherThread.interrupt();
               try {
                  lostVerifier.dispatcherThread.join(DeviceLostVerifier.JOIN_TIMEOUT);
               } catch (InterruptedException e) {
                  Log2.warning("DeviceLostVerifier", "Interrupted while waiting for dispatcher to quit", null);
                  // Restores this thread's interrupt status, which the caught exception cleared.
                  Thread.currentThread().interrupt();
               }
            }

            lostVerifier.executor.shutdown(DeviceLostVerifier.SHUTDOWN_TIMEOUT, DeviceLostVerifier.JOIN_TIMEOUT);
         }

         DeviceFoundVerifier foundVerifier = verifier.deviceFoundVerifier;
         synchronized(foundVerifier) {
            Thread dispatcherThread = foundVerifier.dispatcherThread;
            if (dispatcherThread != null) {
               dispatcherThread.interrupt();
               try {
                  foundVerifier.dispatcherThread.join(DeviceFoundVerifier.JOIN_TIMEOUT);
               } catch (InterruptedException e) {
                  Log2.warning("DeviceFoundVerifier", "Interrupted while waiting for dispatcher to quit", null);
                  Thread.currentThread().interrupt();
               }
            }

            foundVerifier.executor.shutdown(DeviceFoundVerifier.SHUTDOWN_TIMEOUT, DeviceFoundVerifier.JOIN_TIMEOUT);
         }
      }
   }

   @Override
   public final String getAppId(String serviceId) throws RegistrationException {
      RegisteredService service = (RegisteredService)this.registeredServices.get(serviceId);
      if (service != null) {
         return service.getAppId();
      } else {
         ServiceEntry entry = (ServiceEntry)this.serviceEntries.get(serviceId);
         if (entry == null) {
            throw new RegistrationException(StringFormat.concat("Unable to get AppId for service: ", serviceId));
         } else {
            return entry.appId;
         }
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // Fills in the registrar's own description, the callback template and the default channel
      // set once per class load.
      registrarDescription.sid = "amzn.reg";
      registrarDescription.accessLevel = 3;
      registrarDescription.version = 1;
      templateDescription = new ServiceDescription();
      templateDescription.accessLevel = 1;
      templateDescription.version = 1;
      defaultChannels.add("inet");
      defaultChannels.add("cloud");
   }

   /**
    * Immutable record of one registration: the description, the channel ids getTransport tries in
    * order, whether the memory channel may be used first, and the owning app id.
    */
   public static final class ServiceEntry {
      public final ServiceDescription serviceDescription;
      public final List<String> channelIdList;
      public final boolean allowMemExport;
      public final String appId;

      public ServiceEntry(ServiceDescription serviceDescription, List<String> channelIdList, boolean allowMemExport, String appId) {
         this.serviceDescription = serviceDescription;
         this.channelIdList = channelIdList;
         this.allowMemExport = allowMemExport;
         this.appId = appId;
      }
   }
}
