// Replacement of Connect SDK's MediaControl: playback on the TV, with a play-state subscription.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface MediaControl {
    enum PlayStateStatus { Idle, Playing, Paused }

    /** Hears the play state when subscribing and at each change. */
    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void rewind(ResponseListener<Object> listener);

    void fastForward(ResponseListener<Object> listener);

    void subscribePlayState(PlayStateListener listener);
}
