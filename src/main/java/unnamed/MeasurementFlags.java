package unnamed;

import android.net.Uri;

/**
 * Exposes the boolean flag measurement.collection.log_event_and_bundle_v2, default true, built
 * once in the static block; isEnabled reads its current value on each call.
 */
public final class MeasurementFlags implements BooleanFlag {
    public static final FlagValue logEventFlag;

    static {
        Uri contentUri = FlagUris.contentUri("com.google.android.gms.measurement");

        logEventFlag = new FlagFactory(null, contentUri, "", "", true, false, true, false, null)
                .createBoolean("measurement.collection.log_event_and_bundle_v2", true);

    }

    @Override
    public final boolean isEnabled() {
        return ((Boolean) logEventFlag.get()).booleanValue();
    }
}
