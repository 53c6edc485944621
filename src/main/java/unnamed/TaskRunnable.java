/*
 * Runs one of three tasks chosen by kind, each reading payload as a different type. Kind 0 loads
 * emoji font metadata for a FontMetadataLoader, kind 1 invokes a two-argument callback with false,
 * and any other value stops a ScreenCaptureSession. The font task reports success or failure to
 * the loader's callback, read under the loader's lock, and cleans the loader up afterwards. The
 * capture task clears its started flag first, then releases the recorder, file descriptors,
 * virtual display and workers in that order, reporting errors through ErrorReporter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Trace;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function2;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Loads the emoji font and hands the resulting metadata to the waiting callback.
                FontMetadataLoader loader = (FontMetadataLoader) this.payload;
                // If the callback is already gone, there is no one to notify, so the fetch is
                // skipped and cleanUp is not called.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo font = loader.fetchFont();
                    int status = font.getResultCode();
                    if (status == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // A non-zero result code becomes a RuntimeException, which the outer catch
                    // turns into onFailed.
                    if (status != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    MetadataRepo repo;
                    try {
                        int level = Build.VERSION.SDK_INT;
                        // Each trace section begun here is ended exactly once on every path. The
                        // inner and outer catches each end one section and rethrow, and on success
                        // the two endSection calls after them close both.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestEmojiCompatConfig.FontProviderHelper helper = loader.fontProviderHelper;
                        Context context = loader.context;
                        helper.getClass();
                        // Building the repo needs both the typeface and a memory-mapped copy of
                        // the font file; if either is null, the failure path runs.
                        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, new FontsContractCompat.FontInfo[]{font}, 0);
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, null, font.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = MetadataRepo.create(typeface, buffer);
                        } catch (Throwable error) {
                            int innerLevel = Build.VERSION.SDK_INT;
                            Trace.endSection();
                            throw error;
                        }
                        Trace.endSection();
                    } catch (Throwable error) {
                        int level = Build.VERSION.SDK_INT;
                        Trace.endSection();
                        throw error;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock because it may have become null
                    // while the font loaded. A null callback means the result is dropped, but
                    // cleanUp still runs.
                    synchronized (loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable error) {
                    synchronized (loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            // Calls the callback with false as its first argument and returns; this kind does
            // nothing else.
            case 1:
                ((Function2) this.payload).invoke(Boolean.FALSE, "");
                return;
            default:
                // Stops the screen capture and releases its resources in order.
                ScreenCaptureSession capture = (ScreenCaptureSession) this.payload;
                capture.getClass();
                try {
                    String.format("stopCapture");
                } catch (Exception error) {
                    ErrorReporter.report(error);
                    return;
                }
                try {
                    // If the started flag is not set, the "not started" exception is reported and
                    // nothing is released. Because the flag is cleared before anything is
                    // released, a second stop on the same session also ends here.
                    if (!capture.started.get()) {
                        throw new Exception("not started");
                    }
                    capture.started.set(false);
                    MediaRecorder mediaRecorder = capture.recorder;
                    if (mediaRecorder != null) {
                        // A recording too short to keep throws here; the rest is released anyway.
                        try {
                            mediaRecorder.stop();
                        } catch (RuntimeException error) {
                            ErrorReporter.report(error);
                        }
                    }
                    String.format("video close 1 ok");
                    // Each resource is released only if present and then set to null, so fields
                    // that are already null are skipped.
                    MediaRecorder recorderToRelease = capture.recorder;
                    if (recorderToRelease != null) {
                        recorderToRelease.release();
                    }
                    capture.recorder = null;
                    String.format("video close 2 ok");
                    ParcelFileDescriptor outputDescriptor = capture.outputDescriptor;
                    if (outputDescriptor != null) {
                        // ParcelFileDescriptor.close can throw IOException. That jumps to the
                        // outer catch and leaves the later descriptor, the display and the workers
                        // unreleased, with their fields unchanged.
                        outputDescriptor.close();
                    }
                    capture.outputDescriptor = null;
                    String.format("video close 3 ok");
                    ParcelFileDescriptor pipeDescriptor = capture.pipeDescriptor;
                    if (pipeDescriptor != null) {
                        pipeDescriptor.close();
                    }
                    capture.pipeDescriptor = null;
                    String.format("video close 4 ok");
                    VirtualDisplay virtualDisplay = capture.virtualDisplay;
                    if (virtualDisplay != null) {
                        virtualDisplay.release();
                    }
                    capture.virtualDisplay = null;
                    String.format("video close 5 ok");
                    // The workers are stopped last, primary before secondary.
                    CaptureWorker primaryWorker = capture.primaryWorker;
                    if (primaryWorker != null) {
                        primaryWorker.stop();
                    }
                    capture.primaryWorker = null;
                    String.format("video close 6 ok");
                    CaptureWorker secondaryWorker = capture.secondaryWorker;
                    if (secondaryWorker != null) {
                        secondaryWorker.stop();
                    }
                    capture.secondaryWorker = null;
                    String.format("video close 7 ok");
                    return;
                } catch (Exception error) {
                    ErrorReporter.report(error);
                    return;
                }
        }
    }
}
