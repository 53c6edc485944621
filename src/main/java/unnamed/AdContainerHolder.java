/*
 * Holds the context, target view group, callbacks and currently shown ad listener for one ad
 * placement.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public final class AdContainerHolder {
    public final Context appContext;
    public final AdCallbacks callbacks;
    public AdEventListener currentAdView;
    public final ViewGroup container;

    public AdContainerHolder(Context context, ViewGroup viewGroup, AdCallbacks adsCallbacks) {
        // Prefers the application context, keeping the given context only when
        // getApplicationContext returns null.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.container = viewGroup;
        this.callbacks = adsCallbacks;
        this.currentAdView = null;
    }
}
