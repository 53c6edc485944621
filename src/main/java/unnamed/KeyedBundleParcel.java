/*
 * Parcelable holding a string key and a Bundle, written in a numbered-field format: key as field 1
 * and extras as field 2, inside a header.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class KeyedBundleParcel extends ParcelableBase {

    public static final Parcelable.Creator<KeyedBundleParcel> CREATOR = new KeyedBundleParcelCreator();

    public final String key;

    public final Bundle extras;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is handed to finishHeader after both fields are written, so
        // the header can be completed around them.
        int headerStart = SafeParcelWriter.beginHeader(parcel, 20293);
        SafeParcelWriter.writeString(parcel, 1, key);
        SafeParcelWriter.writeBundle(parcel, 2, extras);
        SafeParcelWriter.finishHeader(parcel, headerStart);
    }

    public KeyedBundleParcel(String key, Bundle extras) {
        this.key = key;
        this.extras = extras;
    }

}
