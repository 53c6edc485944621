package unnamed;

/**
 * Stops playback on the connected player; there is no result.
 */
public final class StopCommand implements MediaDeviceController.Command<Void> {
    @Override
    public final Void execute(RemoteMediaPlayer player) {
        player.stop();
        return null;
    }
}
