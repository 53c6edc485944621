/*
 * Plain holder for one capture's resources, all public and null until set. started is an
 * AtomicBoolean, so a compareAndSet on it lets only one thread win a start or a stop.
 */
package unnamed;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.os.ParcelFileDescriptor;

import java.util.concurrent.atomic.AtomicBoolean;

/** A running screen capture of the LG cast code: what TaskRunnable (default kind) stops and releases. */
public class ScreenCaptureSession {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public MediaRecorder recorder;
    public ParcelFileDescriptor outputDescriptor;
    public ParcelFileDescriptor pipeDescriptor;
    public VirtualDisplay virtualDisplay;
    public CaptureWorker primaryWorker;
    public CaptureWorker secondaryWorker;
}
