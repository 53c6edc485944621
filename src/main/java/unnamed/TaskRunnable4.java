/*
 * Runs one deferred action chosen by an integer mode on two captured objects. Mode 0 calls
 * ConnectionManager.k with a JSON object. Mode 1 maps a device to a RemoteDevice, prepares the
 * bottom sheet, then posts a DeviceSelectRunnable to the main thread after 300 ms. Any other mode
 * collects a result for a request and stores it when non-null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.caltavex.lgremoteapp.database.dao.RemoteDevice;

import kotlin.Unit;

import org.json.JSONObject;

// Runs one of several deferred tasks, selected by mode, on the two captured objects.
public final class TaskRunnable4 implements Runnable {
    /**
     * Only 0 and 1 have their own branches, so every other value, negative ones included, runs the
     * default collector branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        // Each branch casts first and second to the types it expects, so a mismatched pair throws
        // ClassCastException when run, not when constructed.
        switch (mode) {
            case 0:
                ConnectionManager.k((ConnectionManager) first, (JSONObject) second);
                return;
            case 1:
                {
                    ConnectableDevice device = (ConnectableDevice) first;
                    TvDeviceBottomSheet sheet = (TvDeviceBottomSheet) second;
                    int defaultFlag = TvDeviceBottomSheet.DEFAULT_FLAG;
                    // With a null device the sheet is left untouched and nothing is posted.
                    if (device != null) {
                        RemoteDevice remoteDevice = DeviceMapper.toRemoteDevice(device);
                        try {
                            sheet.setStopScanOnDismiss(false);
                            sheet.cleanUp();
                            DeviceSelectRunnable delayedTask = new DeviceSelectRunnable(0, remoteDevice, sheet);
                            Looper mainLooper = Looper.getMainLooper();
                            if (mainLooper != null) {
                                // The task is posted only when a main looper exists; otherwise it
                                // is never run.
                                new Handler(mainLooper).postDelayed(delayedTask, 300L);
                            }
                            Unit unit = Unit.INSTANCE;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                    return;
                }
            default:
                {
                    ResultCollector collector = (ResultCollector) first;
                    Request request = (Request) second;
                    Logger2 logger = ResultCollector.LOGGER;
                    Result2 result = collector.collect(request);
                    // A null result is skipped, so this branch adds only non-null entries to
                    // results.
                    if (result != null) {
                        collector.results.add(result);
                    }
                    return;
                }
        }
    }

    public TaskRunnable4(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
}
