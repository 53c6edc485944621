// Replacement of Connect SDK's LG-cast progress helper: only c(), the posted step that ends the
// progress it shows (TaskRunnable2 type 1; nothing in the app posts that type).
package com.connectsdk.service.webos.lgcast.common.utils;

public class ProgressUtil {
    public boolean showing;

    public static void c(ProgressUtil progress) {
        progress.showing = false;
    }
}
