/*
 * Command that starts playback on the remote player and returns null as its Void result.
 */
package unnamed;

public final class PlayCommand implements MediaDeviceController.Command<Void> {
    @Override
    public final Void execute(RemoteMediaPlayer player) {
        player.play();
        return null;
    }
}
