/*
 * Command that removes the stored callback endpoint from the remote player's status callbacks.
 * removeListener submits it when the last local status listener is removed.
 */
package unnamed;

import java.util.Objects;

public final class SetStatusListenerCommand implements MediaDeviceController.Command<Void> {

    public final CallbackEndpoint callbackEndpoint;

    public SetStatusListenerCommand(CallbackEndpoint callbackEndpoint) {
        this.callbackEndpoint = callbackEndpoint;
    }

    @Override
    public final Void execute(RemoteMediaPlayer player) {
        Objects.toString(player);
        player.removeStatusCallback(this.callbackEndpoint);
        return null;
    }
}
