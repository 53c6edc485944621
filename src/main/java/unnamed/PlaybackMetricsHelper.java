/*
 * Passes a byte count to PlaybackMetrics.Builder.setNetworkBytesRead on the given builder.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {
   public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long bytesRead) {
      builder.setNetworkBytesRead(bytesRead);
   }
}
