/*
 * Sends events built from two untyped fields whose expected types depend on the method. sendError
 * and sendSizeChanged treat target as AdCallbacks, while onLoaded treats target as an
 * HtmlLoadReporter and actionName as a Map. Calling a method whose expected types do not match
 * what was stored throws ClassCastException. JSON failures are logged rather than thrown.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsEventDispatcher implements HtmlLoadListener {
    public final Object actionName;
    public final Object target;

    public JsEventDispatcher(Object target, Object actionName) {
        this.target = target;
        this.actionName = actionName;
    }

    public final void sendError(String message) {
        try {
            // actionName must be a String here. A null target drops the event without any error.
            JSONObject errorData = new JSONObject().put("message", message).put("action", (String) this.actionName);
            EventTarget adCallbacks = (AdCallbacks) this.target;
            if (adCallbacks != null) {
                adCallbacks.dispatchEvent("onError", errorData);
            }
        } catch (JSONException unused) {
            LogUtil.log(6);
        }
    }

    public final void sendSizeChanged(int i, int i2, int width, int height) {
        // Unlike sendError, there is no null check here: a null target throws
        // NullPointerException, which the JSONException handler does not catch.
        try {
            ((AdCallbacks) this.target).dispatchEvent("onSizeChanged", new JSONObject().put("", i).put("", i2).put("width", width).put("height", height));
        } catch (JSONException unused) {
            LogUtil.log(6);
        }
    }

    @Override
    public final void onLoaded(String str, int i, String str2, boolean z) {
        HtmlLoadReporter reporter = (HtmlLoadReporter) this.target;
        Map map = (Map) this.actionName;
        // Throws NullPointerException if target is null, before any message is built. The method's
        // own parameters are unused; the posted map holds only the message type and one value read
        // from the Map.
        reporter.getClass();
        HashMap hashMap = new HashMap();
        hashMap.put("messageType", "htmlLoaded");
        hashMap.put("", (String) map.get(""));
        reporter.messenger.postMessage(hashMap);
    }
}
