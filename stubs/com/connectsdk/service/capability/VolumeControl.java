// Replacement of Connect SDK's VolumeControl: the TV's volume and mute, with a mute subscription.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {
    /** Hears the mute state when subscribing and at each change. */
    interface MuteListener extends ResponseListener<Boolean> {
    }

    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);

    void setMute(boolean isMute, ResponseListener<Object> listener);

    void subscribeMute(MuteListener listener);
}
