// Replacement of Connect SDK's LG-cast connection manager: only k(), the posted step that hands it a
// message from the TV (TaskRunnable4 mode 0; nothing in the app posts that mode).
package com.connectsdk.service.webos.lgcast.common.connection;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class ConnectionManager {
    public final List<JSONObject> received = new ArrayList<>();

    public static void k(ConnectionManager manager, JSONObject message) {
        manager.received.add(message);
    }
}
