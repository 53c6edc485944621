/*
 * Receives lifecycle callbacks (start, stop, pause, resume), timed sample and segment events, and
 * state restored from a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface MetricsListener {
    void onPause();

    void onResume();

    void onSample(int kind, SampleInfo info, long time);

    void onSegment(int first, int second, int third, long time);

    void onRestore(Bundle state);

    void onStart();

    void onStop();
}
