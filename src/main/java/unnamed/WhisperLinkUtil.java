package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WhisperLinkUtil {

    /**
     * Tests whether the device manager of the given device can be reached.
     *
     * @return true if a connection could be made, false otherwise.
     */
    public static boolean canConnect(Device device, String callbackToken, int port) {
        LockedRegistry<DeviceManagerClient, ThriftDeviceClient> connection = null;

        ServiceDescription hints = createDeviceManagerDescription();

        boolean canConnect = false;

        // The connection is closed in finally on every path. Only RegistrationException becomes
        // false; other exceptions propagate after closing.
        connection =
                        new LockedRegistry<>(
                                        device,
                                        hints,
                                        new ThriftDeviceClient.Factory());
        try {
            DeviceManagerClient client;
            // connectWith runs while holding the connection's monitor.
            synchronized (connection) {
                client = (DeviceManagerClient) connection.connectWith(callbackToken, port, null);
            }
            canConnect = true;
        } catch (RegistrationException e) {
            Log2.warning(TAG, "cannot connect to DeviceManager of device: " + describeDevice(device), null);
            canConnect = false;
        } finally {
            connection.close();
        }
        return canConnect;
    }

    /**
     * Looks up the single service description matching the request from the Registrar.
     * <p>
     * Note that only one connection to Registrar is opened per lookup.
     *
     * @return the matching service description, or null if there is not exactly one match or the lookup failed
     */
    public static ServiceDescription findDescription(ServiceRequest request) {
        // A device is required, and its absence throws before any connection is opened.
        if (request.device == null) {
            throw new IllegalArgumentException("Filter must specify device for description lookup");
        }
        LockedRegistry<ServiceRegistry, DiscoveryClient> connection = null;
        List list;
        try {
            connection = createRegistrarConnection();
            Object client;
            synchronized (connection) {
                client = connection.client;
            }
            list = ((ServiceRegistry) client).searchServices(request);
        } catch (RegistrationException e) {
            Log2.error("WhisperLinkUtil", "Failed to get Registrar Connection in description lookup", e);
            list = null;
        } finally {
            // connection stays null when createRegistrarConnection itself throws, so it is closed
            // only if created.
            if (connection != null) {
                connection.close();
            }
        }
        // No match and several matches both return null.
        if (list != null && list.size() == 1) {
            return (ServiceDescription) list.get(0);
        }
        return null;
    }

    /**
     * Truncates the app data to at most 1024 characters, logging a warning when it does so.
     */
    public static String truncateAppData(String appData, String tag) {
        // For example, a 1500-character value keeps its first 1024 characters. Values that isEmpty
        // accepts are returned as given.
        if (!DeviceMapper.isEmpty(appData) && appData.length() > 1024) {
            Log2.warning(tag, String.format("AppData too long, truncating to supported length %d", Integer.valueOf(1024)), null);
            appData = appData.substring(0, 1024);
        }
        return appData;
    }

    /**
     * Creates a DiscoveryClient connection ready for use.
     */
    public static LockedRegistry<ServiceRegistry, DiscoveryClient> createRegistrarConnection() {
        Object sharedLock = LockedRegistry.sharedLock;
        ServiceDescription hints = new ServiceDescription();
        hints.serviceId = "amzn.reg";
        hints.security = 3;
        hints.accessLevel = 1;

        // open() is called before returning, so callers can use the client directly. Callers must
        // close the connection.
        LockedRegistry<ServiceRegistry, DiscoveryClient> connection = new LockedRegistry<>(hints, new DiscoveryClient.ClientFactory());
        connection.open();
        return connection;
    }

    /**
     * Creates a DeviceClient connection over the "inet" route.
     */
    public static LockedRegistry<DeviceManagerClient, ThriftDeviceClient> createInetConnection(Device device) {
                        // Limits the connection to the "inet" route.
                        ArrayList serviceIds = new ArrayList();
                        serviceIds.add("inet");
                        return new LockedRegistry(device, createDeviceManagerDescription(), new ThriftDeviceClient.Factory(), serviceIds);
    }

    /**
     * Determines a protocol handler based on the protocol string.
     *
     * @return null if the protocol is empty or not supported
     */
    public static MessageHandler createProtocol(String protocol, Connection transport) {
        MessageHandler handler = null;

        if (DeviceMapper.isEmpty(protocol)) {
            return handler;
        }

        // isSupportedProtocol accepts only bp, cp and jp, so a supported protocol always matches
        // one branch below.
        if (isSupportedProtocol(protocol)) {
            if ("bp".equals(protocol)) {
                return new ProcessorTransport(transport);
            }

            if ("cp".equals(protocol)) {
                handler = new CompactProtocolHandler(transport);
            }

            if ("jp".equals(protocol)) {
                handler = new JsonProtocolHandler(transport);
            }
        }

        return handler;
    }

    /**
     * Only supports bp, cp, and jp.
     */
    public static boolean isSupportedProtocol(String protocol) {
        if ("bp".equals(protocol)) {
            return true;
        }

        if ("cp".equals(protocol)) {
            return true;
        }

        if ("jp".equals(protocol)) {
            return true;
        }

       // "sjp" is rejected like any unknown protocol but also logs an error.
       if (("sjp".equals(protocol))) {
            Log2.error(TAG, "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly", null);
        }

        return false;
    }

    public static ConnectionServer createServer(Processor[] processors) {
        Object threadConnections = ConnectionServer.threadConnections;
        List processorList = new ArrayList();
        // Null processors are skipped. The ProcessorSource processor, when present, is appended
        // after the given ones.
        for (BaseProcessor p : processors) {
            if (p != null) {
                processorList.add(p);
                String description = String.valueOf(p);
                p.isDataProvider();
                Log2.debug("WhisperLinkUtil", "Adding processor to WPServer :" + description + ": is data provider :false", null);
            }
        }
        if (Environment2.getInstance().hasComponent(ProcessorSource.class)) {
            Processor provider = Environment2.getInstance().getComponent(ProcessorSource.class).createProcessor();
            if (provider != null) {
                processorList.add(provider);
            }
        }

        ConnectionServer.ServerBuilder builder = new ConnectionServer.ServerBuilder(processorList);
        // The server is built with 12 threads.
        builder.threadCount = 12;
        return new ConnectionServer(builder);
    }

    /**
     * Determines whether the described service is a callback by looking at its id.
     */
    public static boolean isCallback(ServiceDescription description) {
        if (description != null) {
            return isCallbackId(description.serviceId);
        }
        return false;
    }

    /**
     * Determines whether the given id is a callback id by looking at its prefix.
     */
    public static boolean isCallbackId(String token) {
        // Either prefix matches, for example "cb_x" or "wlink_cb_x".
        return (!DeviceMapper.isEmpty(token) && (token.startsWith(CALLBACK_ID_PREFIX) || token.startsWith(CALLBACK_ID_SHORT_PREFIX)));
    }

    /**
     * Generate a string suitable for logging that describes the callback.
     */
    public static String describeDeviceCb(CallbackDescription callbackDescription) {
        StringBuffer sb = new StringBuffer();
        if (callbackDescription == null) {
            return "[devicecb=null]";
        }
        sb.append("[devicecb: device=").append(describeDevice(callbackDescription.device)).append(", cb=").append(callbackDescription.callback).append(", channel=").append(callbackDescription.channel).append(", connInfo=").append(callbackDescription.connInfo).append("]");
        return sb.toString();
    }

    /**
     * Generate a string suitable for logging that describes the device.
     */
    public static String describeDevice(Device device) {
        boolean local = false;
        if (device == null) {
            return "[device=null]";
        }
        if (isLocalDevice(device)) {
            local = true;
        }

        return StringBuilders.appendAll(new StringBuilder("[device: local=").append(local).append(", uuid="), device.uuid, "]");
    }

    /**
     * Generate a string suitable for logging that describes the device including its routes.
     */
    public static String describeDeviceFull(Device device) {
        if (device == null) {
            return "[device=null]";
        }
        // describeDevice's closing bracket is removed so routes can be appended, then it is
        // restored at the end.
        StringBuffer sb = new StringBuffer(describeDevice(device));
        sb.deleteCharAt(sb.length() - 1);
        sb.append(", routes=");
        HashMap<String, Route> routes = null;
        boolean[] isSetCopy = new boolean[2];
        System.arraycopy(device.isSet, 0, isSetCopy, 0, device.isSet.length);
        if (device.exInfo != null) {
            ExtendedInfo exInfo = new ExtendedInfo(device.exInfo);
        }
        if (device.routes != null) {
            // The inet address is cleared on the new Route objects in this map, not on
            // device.routes.
            HashMap<String, Route> deviceRoutes = new HashMap<String, Route>();
            for (Map.Entry<String, Route> e : device.routes.entrySet()) {
                String key = e.getKey();
                Route route = e.getValue();
                deviceRoutes.put(key, new Route(route));
            }
            routes = deviceRoutes;
        }

        // With no routes the output ends in "routes=]".
        if (routes == null) {
            sb.append("");
        } else {
            // the inet address is left out of the log output
            if (routes.containsKey("inet")) {
                routes.get("inet").address = null;
            }
            sb.append(routes.toString());
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Simple utility method to test to see if the given ServiceDescription meets the minimum security level.
     */
    public static boolean meetsLevel(ServiceDescription desc, int minLevel) {
        // Security maps to BASIC 100, ADVANCED 1000, SECURE 1337, otherwise 0.
        int value = Integer.valueOf(StringUtils.matches(desc.security, SecurityLevel.BASIC) ? 100 : //basic
                StringUtils.matches(desc.security, SecurityLevel.ADVANCED) ? 1000 : //advanced
                StringUtils.matches(desc.security, SecurityLevel.SECURE) ? 1337 : //secure
                        0); //unregistered
        // Basic or unregistered services always meet a minimum of 0.
        if (value == 0 || value == 100) {
            // non secure service and we only need basic
            if (minLevel == 0) {
                return true;
            }
        }
        // Passes when the mapped value is at least minLevel. For example, ADVANCED (1000) passes
        // for 100 but not for 1337.
        if (value >= minLevel) {
            return true;
        }
        return false;
    }

    /**
     * Determines whether the given device is the local device.
     */
    public static boolean isLocalDevice(Device device) {
        Environment2 instance = Environment2.instance;
        Environment2 env;
        synchronized (Environment2.class) {
            env = Environment2.getInstance();
        }
        // Returns false when there is no environment, the device is null, or its uuid is null.
        if (env != null) {
            LocalDeviceManager manager = (LocalDeviceManager) env.deviceManager;
            if (device != null) {
                String uuid = device.uuid;
                if (uuid != null && uuid.equals(manager.localDevice.uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return null if unable to retrieve local device, or the UUID of the local device if it's found
     */
    public static String getLocalUuid() {
        Environment2 env = Environment2.getInstance();
        if (env != null) {
            return ((LocalDeviceManager) env.deviceManager).localDevice.uuid;
        }
        return null;
    }

    /**
     * @return a copy of the refreshed local device, or null if no environment is available
     */
    public static Device getLocalDevice() {
        Environment2 env = Environment2.getInstance();
        if (env != null) {
            LocalDeviceManager manager = (LocalDeviceManager) env.deviceManager;
            // Refresh and copy happen under the local device's lock, so the copy reflects one
            // complete refresh.
            synchronized (manager.localDevice) {
                manager.refreshLocalDevice();
                return new Device(manager.localDevice);
            }
        }
        return null;
    }

    /**
     * Returns the device type from the device's extended info, or null if it is not set.
     */
    public static String getDeviceType(Device device) {
        // The device must be non-null. Any missing level, or an empty type, returns null.
        ExtendedInfo exInfo = device.exInfo;
        if (exInfo == null) {
            return null;
        }
        ExtendedDetails details = exInfo.details;
        if (details == null) {
            return null;
        }
        Map<String, String> properties = details.properties;
        if (properties == null) {
            return null;
        }
        String type = properties.get("dev.amazon.device.type");
        if (DeviceMapper.isEmpty(type)) {
            return null;
        }
        return type;
    }

    /**
     * Returns 1337 for the local device or a matching account id, 1000 for a matching group id, else 0.
     */
    public static int getAccessLevel(Device device, Device otherDevice) {
        // Checks the local device first, then accountId, then groupId. otherDevice must be
        // non-null.
        if (isLocalDevice(device)) {
            return 1337;
        }
        String accountId = otherDevice.accountId;
        String groupId = otherDevice.groupId;
        if (accountId != null && accountId.equals(device.accountId)) {
            return 1337;
        }
        return groupId != null && groupId.equals(device.groupId) ? 1000 : 0;
    }

    /**
     * Looks up a device by UUID from the Registrar.
     *
     * @return the device, or null if the UUID is empty or the lookup failed
     */
    public static Device getDeviceByUuid(String hintDeviceUuid) {
        // A lookup failure is logged and returns null. The connection is closed either way.
        if (DeviceMapper.isEmpty(hintDeviceUuid)) {
            return null;
        }
        Device device = null;
        LockedRegistry<ServiceRegistry, DiscoveryClient> connection = null;
        try {
            connection = createRegistrarConnection();
            Object client;
            synchronized (connection) {
                client = connection.client;
            }
            device = ((ServiceRegistry) client).getDevice(hintDeviceUuid);
        } catch (RegistrationException e) {
            Log2.warning("WhisperLinkUtil", "Cannot obtain device object from Registrar, uuid=" + hintDeviceUuid, null);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        return device;
    }

    /**
     * Returns device manager's service description that is used to create DM connection.
     */
    public static ServiceDescription createDeviceManagerDescription() {
        // Builds a new description on every call, so callers may modify the result.
        ServiceDescription hints = new ServiceDescription();
        hints.serviceId = "amzn.dmgr";
        hints.security = 0;
        hints.accessLevel = 2;
        boolean[] isSet = hints.isSet;
        isSet[3] = true;
        hints.flags = 2;
        isSet[4] = true;

        return hints;
    }

    // ids of callback services start with one of these prefixes
    static final String CALLBACK_ID_PREFIX = "wlink_cb_";

    /**
     * Either prefix marks a callback id.
     */
    static final String CALLBACK_ID_SHORT_PREFIX = "cb_";

    // name for logging
    private static final String TAG = "WhisperLinkUtil";
}
