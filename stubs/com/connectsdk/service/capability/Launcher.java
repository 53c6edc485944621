// Replacement of Connect SDK's Launcher: the TV's apps and its app store.
package com.connectsdk.service.capability;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface Launcher {
    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }

    /** Fails when the TV doesn't have the app. */
    void launchApp(String appId, AppLaunchListener listener);

    /** Opens the TV's app store on the app's page. */
    void launchAppStore(String appId, AppLaunchListener listener);

    /** The TV's installed apps: a JSON array of {id, title, systemApp}. */
    void getLaunchPoints(WebOSTVService.LaunchPointsListener listener);
}
