/*
 * Tracks frame rendering for one activity. startRecording makes sure a shared background handler
 * thread exists, attaches a shared frame metrics listener to the activity's window on that thread,
 * and marks the object as recording. getFrameData then sums the duration histogram gathered so far
 * into total, slow and frozen frame counts. Before startRecording has run, getFrameData returns an
 * empty result.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class FrameMetricsRecorder2 {

    public static final Logger2 logger = Logger2.getInstance();

    public final Activity activity;

    public final FrameMetricsRecorder frameMetrics;

    public final Map<androidx.fragment.app.h, FrameCounts> fragmentSnapshots;

    /**
     * Set true by startRecording; while it is false getFrameData returns an empty result and
     * startRecording does its setup.
     */
    public boolean recording;

    public FrameMetricsRecorder2(Activity activity) {
        FrameMetricsRecorder frameMetrics = new FrameMetricsRecorder();
        HashMap<androidx.fragment.app.h, FrameCounts> snapshots = new HashMap<>();
        this.recording = false;
        this.activity = activity;
        this.frameMetrics = frameMetrics;
        this.fragmentSnapshots = snapshots;
    }

    public FrameMetricsRecorder2() {
        throw null;
    }

    /**
     * Returns an empty result when not recording or when the histogram at index 0 is missing.
     * Otherwise each key is a frame duration and each value the number of frames with that
     * duration.
     */
    public final OptionalResult<FrameCounts> getFrameData() {
        if (!this.recording) {
            logger.debug();
            return new OptionalResult<>();
        }
        SparseIntArray[] metrics = this.frameMetrics.recorder.sparseArrays;
        if (metrics == null) {
            logger.debug();
            return new OptionalResult<>();
        }
        SparseIntArray durationCounts = metrics[0];
        if (durationCounts == null) {
            logger.debug();
            return new OptionalResult<>();
        }
        int total = 0;
        int frozen = 0;
        int slow = 0;
        // Worked example: counts {10: 50, 20: 5, 800: 1} give total 56, slow 6 (durations over 16)
        // and frozen 1 (over 700). A frozen frame is therefore also counted as slow.
        for (int i = 0; i < durationCounts.size(); i++) {
            int frameDuration = durationCounts.keyAt(i);
            int frameCount = durationCounts.valueAt(i);
            total += frameCount;
            if (frameDuration > 700) {
                frozen += frameCount;
            }
            if (frameDuration > 16) {
                slow += frameCount;
            }
        }
        return new OptionalResult<>(new FrameCounts(total, slow, frozen));
    }

    public final void startRecording() {
        // A second call while recording only logs a warning and returns, so this object never
        // attaches the listener twice.
        if (this.recording) {
            logger.warn("FrameMetricsAggregator is already recording %s", this.activity.getClass().getSimpleName());
            return;
        }
        FrameMetricsRecorder.Recorder aggregator = this.frameMetrics.recorder;
        // The handler thread is shared by all recorders and started once.
        if (FrameMetricsRecorder.Recorder.metricsThread == null) {
            FrameMetricsRecorder.Recorder.metricsThread = new HandlerThread("FrameMetricsAggregator");
            FrameMetricsRecorder.Recorder.metricsThread.start();
            FrameMetricsRecorder.Recorder.metricsHandler = new Handler(FrameMetricsRecorder.Recorder.metricsThread.getLooper());
        }
        // Creates arrays only for indexes 0 to 8 whose bit is set in metricsMask. Existing
        // arrays keep their counts.
        for (int i = 0; i <= 8; i++) {
            SparseIntArray[] metrics = aggregator.sparseArrays;
            if (metrics[i] == null && (aggregator.metricsMask & 1 << i) != 0) {
                metrics[i] = new SparseIntArray();
            }
        }
        // The listener's callbacks run on the shared handler thread, not the caller's. The
        // activity is held through a weak reference, so the aggregator does not keep it from being
        // collected.
        Window window = this.activity.getWindow();
        window.addOnFrameMetricsAvailableListener(aggregator.frameListener, FrameMetricsRecorder.Recorder.metricsHandler);
        aggregator.activities.add(new WeakReference(this.activity));
        this.recording = true;
    }
}
