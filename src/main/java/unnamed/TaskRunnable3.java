package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Runs one of four jobs on a payload chosen by type: 0 dispatches a ValueDispatcher's value, 1
 * hands a DispatchRunnable to the holder's executor, 2 drains a PingQueue, and any other type
 * updates an OverlayPresenter's listener. The payload must match its type's cast, or run throws
 * ClassCastException.
 */
public final class TaskRunnable3 implements Runnable {

    public final Object payload;
    public final int type;

    public TaskRunnable3(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ValueDispatcher task = (ValueDispatcher) this.payload;
                task.dispatch(task.value);
                break;
            case 1:
                ExecutorHolder executorHolder = (ExecutorHolder) this.payload;
                DispatchRunnable dispatchRunnable = new DispatchRunnable(executorHolder, 1);
                executorHolder.executor.execute(dispatchRunnable);
                break;
            case 2:
                PingQueue postRequest = (PingQueue) this.payload;
                // take blocks until a request arrives; requests with an empty url are dropped, and
                // the rest are sent with the queue's base params merged with their own. Only
                // InterruptedException leaves the loop, so type 2 never falls into the default
                // case.
                while (true) {
                    try {
                        QueuedRequest queueObject = (QueuedRequest) postRequest.queue.take();
                        RequestInfo headersUrlType = queueObject.build();
                        if (!TextUtils.isEmpty((String) headersUrlType.url)) {
                            LinkedHashMap linkedHashMap = postRequest.baseParams;
                            LinkedHashMap requestParams;
                            synchronized (queueObject.lock) {
                                // Waits until the shared settings lock is free.
                                synchronized (AdsServices.instance.settings.lock) {

                                }
                                requestParams = queueObject.params;
                            }
                            postRequest.send(postRequest.mergeParams(linkedHashMap, requestParams), headersUrlType);
                        }
                    } catch (InterruptedException e) {
                        LogUtil.isLoggable(5);
                        return;
                    }
                }
            default:
                OverlayPresenter interstitial = (OverlayPresenter) this.payload;
                PresentationListener listener = interstitial.listener;
                if (listener != null) {
                    // started makes initialize run once per presenter, while update runs on every
                    // call that finds a listener.
                    if (!interstitial.started) {
                        ((PresentationListenerImpl) listener).initialize();
                        interstitial.started = true;
                    }
                    ((PresentationListenerImpl) interstitial.listener).update();
                }
        }
    }
}
