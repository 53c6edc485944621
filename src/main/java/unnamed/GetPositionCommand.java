/*
 * Command that reads the remote player's current playback position and boxes it as a Long.
 */
package unnamed;

public final class GetPositionCommand implements MediaDeviceController.Command<Long> {
    @Override
    public final Long execute(RemoteMediaPlayer player) {
        return Long.valueOf(player.getPosition());
    }
}
