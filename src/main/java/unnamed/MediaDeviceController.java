/*
 * Controls one remote media device by running each operation as a command on a private
 * single-thread executor. submitCommand opens a fresh connection to the device, obtains a remote
 * player, runs the command and closes the connection, and the caller gets a future that can notify
 * a listener when it completes. Status listeners are kept in a local list, while a shared registry
 * maps device ids to the controller that registered the remote status callback. Equality and
 * hashing depend only on the device id.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MediaDeviceController implements MediaDevice {
    /**
     * Local status listeners. Both the add path and removeListener change this list while holding
     * the controller's monitor.
     */
    public final ArrayList<StatusListener> listeners = new ArrayList<>();
    /**
     * Has a single worker and an unbounded queue, so commands from one controller run one at a
     * time in submission order.
     */
    public final CommandExecutor executor;
    public final Device deviceInfo;

    /**
     * Future that notifies at most one stored listener. Both setListener and done lock the future:
     * a listener set before completion is called from done, and one set after completion is called
     * immediately on the caller's thread.
     */
    public final class MediaFuture<T> extends FutureTask<T> implements MediaDevice.ResultFuture<T> {
        public MediaDevice.FutureListener<T> listener;

        public MediaFuture(Runnable runnable, T result) {
            super(runnable, result);
        }

        public MediaFuture(Callable<T> callable) {
            super(callable);
        }

        /**
         * FutureTask calls this once the task finishes, fails or is cancelled, on the thread that
         * completed it.
         */
        @Override
        public final synchronized void done() {
            MediaDevice.FutureListener<T> futureListener = this.listener;
            if (futureListener != null) {
                futureListener.futureIsNow(this);
            }
        }

        @Override
        public final synchronized void setListener(MediaDevice.FutureListener<T> futureListener) {
            // Each call before completion replaces the stored listener, so only the last one set
            // is notified by done.
            if (!isDone()) {
                this.listener = futureListener;
            } else {
                futureListener.futureIsNow(this);
            }
        }
    }


    public MediaDeviceController(Device device) {
        this.deviceInfo = device;
        this.executor = new CommandExecutor();
    }

    @Override
    public final MediaDevice.ResultFuture<PlaybackStatus> getStatus() {
        // Runs on the executor; the remote status is converted through toStatus into a status
        // code.
        return this.submitCommand(new Command() {
            @Override
            public final Object execute(RemoteMediaPlayer device) {
                RemoteStatus status = device.getStatus();
                return MediaDeviceController.toStatus(status);
            }
        }, "Cannot get Status from media device");
    }

    @Override
    public final MediaDevice.ResultFuture<MediaDescription> getMediaInfo() {
        return this.submitCommand(new GetMediaInfoCommand(), "Cannot get Media info from media device");
    }

    @Override
    public final MediaDevice.ResultFuture<Long> getDuration() {
        return this.submitCommand(new GetDurationCommand(), "Cannot get Duration from media device");
    }

    @Override
    public final String getId() {
        return this.deviceInfo.id;
    }

    @Override
    public final MediaDevice.ResultFuture<Long> getPosition() {
        return this.submitCommand(new GetPositionCommand(), "Cannot get Position from media device");
    }

    @Override
    public final MediaDevice.ResultFuture<Void> pause() {
        return this.submitCommand(new PauseCommand(), "Cannot pause media device");
    }

    @Override
    public final MediaDevice.ResultFuture seek(long positionMillis) {
        return this.submitCommand(new SeekCommand(positionMillis), "Cannot seek on media device");
    }

    @Override
    public final MediaDevice.ResultFuture<Void> stop() {
        return this.submitCommand(new StopCommand(), "Cannot stop media device");
    }

    @Override
    public final MediaDevice.ResultFuture<Void> play() {
        return this.submitCommand(new PlayCommand(), "Cannot play media device");
    }

    @Override
    public final MediaDevice.ResultFuture<Void> addListener(StatusListener listener) {
        // A remote callback endpoint is requested only when the registry has no entry for this
        // device id. If the id is already mapped, or no endpoint is returned, the listener is not
        // added to the local list and an already-completed no-op future is returned.
        CallbackEndpoint serviceHandle = null;
        if (!DeviceRegistry.listenersByDevice.containsKey(this.deviceInfo.id)) {
            serviceHandle = DeviceRegistry.getCallbackEndpoint();
        }
        Objects.toString(serviceHandle);
        if (serviceHandle != null) {
            CallbackEndpoint endpoint = serviceHandle;
            // The remote registration, the registry entry and the local listener are all done on
            // the executor thread, in that order. If addStatusCallback throws, neither the
            // registry entry nor the listener is recorded and the future fails with an
            // IOException.
            return this.submitCommand(new Command() {
                @Override
                public final Object execute(RemoteMediaPlayer player) {
                    Objects.toString(player);
                    player.addStatusCallback(endpoint);
                    DeviceRegistry.listenersByDevice.put(deviceInfo.id, MediaDeviceController.this);
                    synchronized (MediaDeviceController.this) {
                        listeners.add(listener);
                    }
                    return null;
                }
            }, "Cannot add StatusListener");
        }
        // Running the future inline completes it with null at once, so callers can handle this
        // path the same way as a queued command.
        MediaFuture<Void> future = new MediaFuture<>(new NoOpAddListener(), null);
        future.run();
        return future;
    }


    /**
     * Locks the same monitor that the add command uses for the list. When the last local listener
     * is removed and an endpoint exists, the registry entry is dropped at once and removal of the
     * remote callback is queued as a command. In every other case an already-completed no-op
     * future is returned.
     */
    @Override
    public final synchronized MediaDevice.ResultFuture<Void> removeListener(StatusListener listener) {
        ArrayList<StatusListener> arrayList = listeners;
        arrayList.remove(listener);
        CallbackEndpoint serviceHandle = DeviceRegistry.getCallbackEndpoint();
        if (arrayList.isEmpty()) {
            if (serviceHandle != null) {
                DeviceRegistry.listenersByDevice.remove(this.deviceInfo.id);
                return this.submitCommand(new SetStatusListenerCommand(serviceHandle), "Cannot remove StatusListener");
            }
            MediaFuture<Void> future = new MediaFuture<>(new NoOpRemoveListener(), null);
            future.run();
            return future;
        }
        MediaFuture<Void> future = new MediaFuture<>(new NoOpKeepListening(), null);
        future.run();
        return future;
    }

    @Override
    public final MediaDevice.ResultFuture setUrl(String mediaUrl, String str) {
        // A null URL throws immediately on the calling thread instead of failing later inside the
        // future.
        if (mediaUrl != null) {
            return this.submitCommand(new SetUrlCommand(mediaUrl, str), "Cannot set Url on media device");
        }
        throw new NullPointerException("mediaLoc is null");
    }

    @Override
    public final String getName() {
        return this.deviceInfo.name;
    }

    @Override
    public final int hashCode() {
        // Uses only the id, matching equals, so two controllers for the same device hash alike.
        return this.deviceInfo.id.hashCode();
    }

    /**
     * Wraps the command in a task that runs on the executor thread. The task builds a connection
     * from the registry's options, opens a transport and a callback host with a player stub
     * factory, and closes the host in finally whether the command succeeds or throws. The cast on
     * the result holds because the executor's newTaskFor always produces a MediaFuture.
     */
    public final <T> MediaDevice.ResultFuture<T> submitCommand(Command<T> command, String errorMessage) {
        Callable<T> task = new Callable<T>() {
            @Override
            public T call() throws IOException {
                String errorMessageText = errorMessage;

                Device device = MediaDeviceController.this.deviceInfo;
                DeviceConnection connection = new DeviceConnection(device, DeviceRegistry.connectionOptions);
                CallbackHost host = new CallbackHost<>(device, DeviceUtils.openTransport(connection), new MediaPlayerStub.Factory());
                try {
                    if (false) {
                        throw (MediaPlayerException) null;
                    }
                    RemoteMediaPlayer player = (RemoteMediaPlayer) host.connect();
                    Objects.toString(player);
                    return command.execute(player);
                } catch (MediaPlayerException mediaException) {
                    // Remote errors are mapped by code: INVALID_ARGUMENT becomes
                    // IllegalArgumentException and ILLEGAL_STATE becomes IllegalStateException,
                    // each carrying the remote detail. Any other code becomes an IOException with
                    // the caller's message. The caller sees these as the cause when calling get on
                    // the future.
                    ErrorCode errorCode = mediaException.errorCode;
                    if (errorCode == ErrorCode.INVALID_ARGUMENT) {
                        throw new IllegalArgumentException(mediaException.detail);
                    } else if (errorCode == ErrorCode.ILLEGAL_STATE) {
                        throw new IllegalStateException(mediaException.detail);
                    } else {
                        throw new IOException(errorMessageText, mediaException);
                    }
                } catch (Exception e) {
                    throw new IOException(errorMessageText, e);
                } finally {
                    host.close();
                }
            }
        };
        return (MediaDevice.ResultFuture<T>) this.executor.submit(task);
    }

    @Override
    public final boolean equals(Object o) {
        // Any MediaDevice with the same id counts as equal, whatever its implementation class.
        if (o instanceof MediaDevice) {
            return this.deviceInfo.id.equals(((MediaDevice) o).getId());
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        Device device = this.deviceInfo;
        // Produces the device name followed by the id in parentheses, for example "Speaker (42)".
        return StringFormatter2.appendAll(sb.append(device.name).append(" ("), device.id, ")");
    }

    public interface Command<T> {
        public abstract T execute(RemoteMediaPlayer device);
    }

    /**
     * Because newTaskFor is overridden, submit and execute on this executor always produce
     * MediaFuture instances.
     */
    public final class CommandExecutor extends ThreadPoolExecutor {
        public CommandExecutor() {
            // One core and one maximum thread with a 60000 ms keep-alive; the unbounded queue
            // means submit never rejects while the executor is running.
            super(1, 1, 60000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
            // An idle worker thread ends, so a dropped controller can be finalized.
            allowCoreThreadTimeOut(true);
        }

        @Override
        public final void finalize() {
            // Calls shutdown when the executor itself is collected; shutdown lets already queued
            // tasks finish but accepts no new ones.
            shutdown();
        }

        @Override
        public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return new MediaFuture<>(runnable, value);
        }

        @Override
        public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new MediaFuture<>(callable);
        }
    }

    // Maps the remote playback state to a status code, 8 for any other state.
    public static PlaybackStatus toStatus(RemoteStatus remoteStatus) {
        // For example, PLAYING gives 4 and FINISHED gives 7.
        int statusCode = 8;
        if (remoteStatus.state == MediaState.NO_SOURCE) {
            statusCode = 1;
        } else if (remoteStatus.state == MediaState.PREPARING) {
            statusCode = 2;
        } else if (remoteStatus.state == MediaState.READY) {
            statusCode = 3;
        } else if (remoteStatus.state == MediaState.PLAYING) {
            statusCode = 4;
        } else if (remoteStatus.state == MediaState.PAUSED) {
            statusCode = 5;
        } else if (remoteStatus.state == MediaState.SEEKING) {
            statusCode = 6;
        } else if (remoteStatus.state == MediaState.FINISHED) {
            statusCode = 7;
        }
        MediaCondition condition = remoteStatus.condition;
        if (condition != MediaCondition.ERROR && condition != MediaCondition.WARNING_CONTENT && condition != MediaCondition.WARNING_BANDWIDTH) {
            MediaCondition fallback = MediaCondition.GOOD;
        }
        PlaybackStatus status = new PlaybackStatus(statusCode);
        // The flags array must have at least two entries, or reading index 1 throws.
        boolean[] flags = remoteStatus.flags;
        boolean first = flags[0];
        boolean second = flags[1];
        return status;
    }

}
