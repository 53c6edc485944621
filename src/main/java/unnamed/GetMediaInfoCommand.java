/*
 * Command that fetches the remote player's media info and copies its source and metadata into a
 * new media description.
 */
package unnamed;

public final class GetMediaInfoCommand implements MediaDeviceController.Command<MediaDescription> {
    @Override
    public final MediaDescription execute(RemoteMediaPlayer player) {
        RemoteMediaInfo mediaInfo = player.getMediaInfo();
        return new MediaDescription(mediaInfo.source, mediaInfo.metadata);
    }
}
