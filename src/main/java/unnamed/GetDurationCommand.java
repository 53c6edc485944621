/*
 * Command that reads the remote player's duration and boxes it as a Long.
 */
package unnamed;

public final class GetDurationCommand implements MediaDeviceController.Command<Long> {
    @Override
    public final Long execute(RemoteMediaPlayer player) {
        return Long.valueOf(player.getDuration());
    }
}
