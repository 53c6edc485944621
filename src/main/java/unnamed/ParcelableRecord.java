/*
 * Parcelable record holding a version code and two nested parcelable parts, written as numbered
 * fields; CREATOR rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends ParcelableBase {

    public final int versionCode;

    public final PrimaryPart primary;

    public final SecondaryPart secondary;

    public ParcelableRecord(final int versionCode, final PrimaryPart primary, final SecondaryPart secondary) {
        this.versionCode = versionCode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns a value that finishObject needs in order to close the object, so
        // every field write must happen between these two calls.
        int stop = Analytics.beginObject(parcel, 20293);
        // Field numbers 1 to 3 tag versionCode, primary and secondary. The flags are passed on
        // to the nested parcelables.
        Analytics.writeInt(parcel, 1, versionCode);
        Analytics.writeParcelable(parcel, 2, primary, flags);
        Analytics.writeParcelable(parcel, 3, secondary, flags);
        Analytics.finishObject(parcel, stop);
    }

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableRecordCreator();

}
