package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Counts per-frame rendering durations from a window frame-metrics listener into histograms that
 * map a rounded millisecond value to a frame count. Recorder holds the shared listener, the list
 * of weakly held activities and nine SparseIntArray slots, one per FrameMetrics duration.
 * removeActivity takes an activity out of that list and unregisters the listener from its window.
 */
public class FrameMetricsRecorder {

    public final Recorder recorder = new Recorder();

    /**
     * Matches by identity on the referent, so a cleared weak reference never matches and only the
     * first match is removed; the listener is unregistered even when no entry matched.
     */
    public final void removeActivity(Activity activity) {
        WeakReference<Activity> entry;
        ArrayList<WeakReference<Activity>> activities = this.recorder.activities;
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (true) {
            if (!it.hasNext()) {
                entry = null;
                break;
            }
            entry = it.next();
            if (entry.get() == activity) {
                break;
            }
        }
        if (entry != null) {
            activities.remove(entry);
        }
        activity.getWindow().removeOnFrameMetricsAvailableListener(recorder.frameListener);
    }

    public static final class Recorder extends MetricsBase {

        public static Handler metricsHandler;
        public static HandlerThread metricsThread;
        /**
         * Bit n of the mask enables slot n; with the mask fixed at 1, only the TOTAL_DURATION
         * branch can run.
         */
        public final int metricsMask = 1;
        /**
         * Slots start null and increment ignores a null array, so a metric is counted only once
         * its slot holds an array.
         */
        public SparseIntArray[] sparseArrays = new SparseIntArray[9];
        public final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
        public final Window.OnFrameMetricsAvailableListener frameListener = new Window.OnFrameMetricsAvailableListener() {
            @Override
            public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
                if ((metricsMask & 1) != 0) {
                    increment(sparseArrays[0], frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION));
                }
                if ((metricsMask & 2) != 0) {
                    increment(sparseArrays[1], frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
                }
                if ((metricsMask & 4) != 0) {
                    increment(sparseArrays[2], frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
                }
                if ((metricsMask & 8) != 0) {
                    increment(sparseArrays[3], frameMetrics.getMetric(FrameMetrics.DRAW_DURATION));
                }
                if ((metricsMask & 0x10) != 0) {
                    increment(sparseArrays[4], frameMetrics.getMetric(FrameMetrics.SYNC_DURATION));
                }
                // Bit 0x40 feeds slot 6 and bit 0x20 feeds slot 5, so the slot follows the bit,
                // not the order of these checks.
                if ((metricsMask & 0x40) != 0) {
                    increment(sparseArrays[6], frameMetrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
                }
                if ((metricsMask & 0x20) != 0) {
                    increment(sparseArrays[5], frameMetrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
                }
                if ((metricsMask & 0x80) != 0) {
                    increment(sparseArrays[7], frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION));
                }
                if ((metricsMask & 0x100) != 0) {
                    increment(sparseArrays[8], frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION));
                }
            }
        };

        // Counts a duration given in nanoseconds into its rounded millisecond bucket.
        public static void increment(SparseIntArray sparseIntArray, long durationNanos) {
            if (sparseIntArray != null) {
                // Adding 500,000 ns before the integer division rounds to the nearest millisecond:
                // 16,600,000 ns gives 17,100,000 / 1,000,000 = 17, and 1,499,999 ns gives 1.
                int durationMillis = (int) ((500000 + durationNanos) / 1000000);
                // Negative durations are computed but never stored.
                if (durationNanos >= 0) {
                    sparseIntArray.put(durationMillis, sparseIntArray.get(durationMillis) + 1);
                }
            }
        }
    }

    public static class MetricsBase {}
}
