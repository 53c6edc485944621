// Replacement of Connect SDK's webOS TV service: every capability acts on the stand-in TV's state
// (standin.StandInTv) while connected; mute and play-state subscribers hear each change.
package com.connectsdk.service;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import standin.StandInTv;

public class WebOSTVService extends DeviceService implements KeyControl, VolumeControl, TVControl,
        MediaControl, MouseControl, TextInputControl, PowerControl, Launcher {
    public interface LaunchPointsListener extends ResponseListener<JSONArray> {
    }

    private final List<MuteListener> muteListeners = new CopyOnWriteArrayList<>();
    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final Runnable watcher = () -> post(this::tellChanges);
    private Boolean toldMute;
    private String toldPlayState;

    public WebOSTVService(ConnectableDevice device, StandInTv tv) {
        super(device, tv);
    }

    @Override
    public void request(String uri, Object payload, ResponseListener<Object> listener) {
        if (!"luna://com.webos.service.connectionmanager/getinfo".equals(uri)) {
            super.request(uri, payload, listener);
            return;
        }
        send(listener, () -> {
            tv.request(uri);
            try {
                return new JSONObject()
                        .put("wiredInfo", new JSONObject().put("macAddress", tv.wiredMac))
                        .put("wifiInfo", new JSONObject().put("macAddress", tv.wifiMac));
            } catch (JSONException e) {
                throw new ServiceCommandError(e.getMessage());
            }
        });
    }

    @Override
    public void disconnected() {
        tv.removeObserver(watcher);
        muteListeners.clear();
        playStateListeners.clear();
        toldMute = null;
        toldPlayState = null;
    }

    @Override public void up(ResponseListener<Object> listener) { send(listener, () -> tv.key("UP")); }

    @Override public void down(ResponseListener<Object> listener) { send(listener, () -> tv.key("DOWN")); }

    @Override public void left(ResponseListener<Object> listener) { send(listener, () -> tv.key("LEFT")); }

    @Override public void right(ResponseListener<Object> listener) { send(listener, () -> tv.key("RIGHT")); }

    @Override public void home(ResponseListener<Object> listener) { send(listener, () -> tv.key("HOME")); }

    @Override public void back(ResponseListener<Object> listener) { send(listener, () -> tv.key("BACK")); }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        send(listener, () -> tv.key(keyCode.name()));
    }

    @Override public void volumeUp(ResponseListener<Object> listener) { send(listener, () -> tv.volumeBy(1)); }

    @Override public void volumeDown(ResponseListener<Object> listener) { send(listener, () -> tv.volumeBy(-1)); }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> listener) {
        send(listener, () -> tv.mute(isMute));
    }

    /**
     * Returns nothing, unlike Connect SDK, whose subscribeMute returns a ServiceSubscription that
     * can unsubscribe the listener; here subscribers are dropped only by disconnected().
     */
    @Override
    public void subscribeMute(MuteListener listener) {
        send(listener, () -> {
            muteListeners.add(listener);
            tv.addObserver(watcher);
            return toldMute = tv.muted;
        });
    }

    @Override public void channelUp(ResponseListener<Object> listener) { send(listener, () -> tv.channelBy(1)); }

    @Override public void channelDown(ResponseListener<Object> listener) { send(listener, () -> tv.channelBy(-1)); }

    @Override public void play(ResponseListener<Object> listener) { send(listener, () -> tv.play(true)); }

    @Override public void pause(ResponseListener<Object> listener) { send(listener, () -> tv.play(false)); }

    @Override public void rewind(ResponseListener<Object> listener) { send(listener, () -> tv.key("REWIND")); }

    @Override public void fastForward(ResponseListener<Object> listener) { send(listener, () -> tv.key("FASTFORWARD")); }

    /**
     * Likewise returns no ServiceSubscription, unlike Connect SDK's subscribePlayState.
     */
    @Override
    public void subscribePlayState(PlayStateListener listener) {
        send(listener, () -> {
            playStateListeners.add(listener);
            tv.addObserver(watcher);
            return PlayStateStatus.valueOf(toldPlayState = tv.playState);
        });
    }

    @Override
    public void connectMouse() {
        send(null, () -> {
            tv.pointer(true);
            return null;
        });
    }

    @Override
    public void disconnectMouse() {
        send(null, () -> {
            tv.pointer(false);
            return null;
        });
    }

    @Override public void click() { send(null, tv::click); }

    @Override public void move(float dx, float dy) { send(null, () -> tv.move(dx, dy)); }

    @Override public void scroll(float dx, float dy) { send(null, () -> tv.scroll(dx, dy)); }

    @Override public void scroll(int dx, int dy) { scroll((float) dx, (float) dy); }

    @Override public void sendText(String input) { send(null, () -> tv.insertText(input)); }

    @Override public void sendDelete() { send(null, tv::deleteChar); }

    @Override
    public void powerOff(ResponseListener<Object> listener) {
        send(listener, () -> {
            tv.powerOff();
            return tv.isOn();
        });
    }

    @Override
    public void launchApp(String appId, AppLaunchListener listener) {
        send(listener, () -> {
            if (!tv.launch(appId)) throw new ServiceCommandError("The TV has no app " + appId);
            return new LaunchSession(appId);
        });
    }

    @Override
    public void launchAppStore(String appId, AppLaunchListener listener) {
        send(listener, () -> {
            tv.openStore(appId);
            return new LaunchSession(StandInTv.APP_STORE);
        });
    }

    @Override
    public void getLaunchPoints(LaunchPointsListener listener) {
        send(listener, () -> {
            tv.request("launch points");
            JSONArray apps = new JSONArray();
            try {
                for (Map.Entry<String, String> app : tv.apps.entrySet()) {
                    apps.put(new JSONObject().put("id", app.getKey()).put("title", app.getValue())
                            .put("systemApp", tv.systemApps.contains(app.getKey())));
                }
            } catch (JSONException e) {
                throw new ServiceCommandError(e.getMessage());
            }
            return apps;
        });
    }

    /** Subscribers heard the state when subscribing; now they hear each change. */
    private void tellChanges() {
        if (!isConnected()) return;
        if (!muteListeners.isEmpty() && !Boolean.valueOf(tv.muted).equals(toldMute)) {
            toldMute = tv.muted;
            for (MuteListener listener : muteListeners) listener.onSuccess(toldMute);
        }
        if (!playStateListeners.isEmpty() && !tv.playState.equals(toldPlayState)) {
            toldPlayState = tv.playState;
            for (PlayStateListener listener : playStateListeners) listener.onSuccess(PlayStateStatus.valueOf(toldPlayState));
        }
    }
}
