/*
 * Holds the preference keys and interval for one health-monitor record in the owner's
 * SharedPreferences. The constructor fixes the three keys under the "health_monitor" prefix and
 * rejects an interval of zero or less. resetStartTime begins a fresh period.
 */
package unnamed;

import android.content.SharedPreferences;
import com.google.android.gms.common.internal.Preconditions;

public final class HealthMonitorState {
   public final MeasurementStore owner;
   public final String countKey;
   public final String startKey;
   public final String valueKey;
   public final long interval;

   public HealthMonitorState(MeasurementStore owner, long interval) {
      this.owner = owner;
      Preconditions.checkNotEmpty("health_monitor");
      boolean positive;
      if (interval > 0L) {
         positive = true;
      } else {
         positive = false;
      }

      // checkArgument throws IllegalArgumentException unless the interval is positive; 0 fails and
      // 1 passes.
      Preconditions.checkArgument(positive);
      this.countKey = "health_monitor:count";
      this.valueKey = "health_monitor:value";
      this.startKey = "health_monitor:start";
      this.interval = interval;
   }

   public final void resetStartTime() {
      MeasurementStore store = this.owner;
      store.checkState();
      long now = store.getClock().currentTimeMillis();
      // The count and value are removed, and the new start time stored, in one editor; apply()
      // updates memory at once and writes to disk in the background.
      SharedPreferences.Editor editor = store.getPreferences().edit();
      editor.remove(this.countKey);
      editor.remove(this.valueKey);
      editor.putLong(this.startKey, now);
      editor.apply();
   }
}
