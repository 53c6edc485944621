/*
 * Command that pauses the remote player and returns null as its Void result.
 */
package unnamed;

public final class PauseCommand implements MediaDeviceController.Command<Void> {
    @Override
    public final Void execute(RemoteMediaPlayer player) {
        player.pause();
        return null;
    }
}
