// Replacement of Connect SDK's LaunchSession: the app that a launch brought to the TV's front.
package com.connectsdk.service.sessions;

public class LaunchSession {
    public final String appId;

    public LaunchSession(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "LaunchSession(" + appId + ")";
    }
}
