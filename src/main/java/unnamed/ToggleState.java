/*
 * A Parcelable value made of one int and two booleans. It is compared field by field and written
 * as fields 2, 3 and 4 inside one Analytics header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ToggleState extends ParcelableBase {
    public static final Parcelable.Creator<ToggleState> CREATOR = new ToggleStateCreator();
    public final int blocked;
    public final boolean requested;
    public final boolean blocking;

    @Override
    public final int hashCode() {
        // Boxes all three fields, so the hash covers exactly the values equals compares. A new
        // field must be added to both methods.
        return Arrays.hashCode(new Object[]{blocked, requested, blocking});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each write is tagged with its field number (2 for blocked, 3 for requested, 4 for
        // blocking), and all of them must stay between the begin and finish header calls.
        int header = Analytics.beginObjectHeader(parcel, 20293);
        Analytics.writeInt(parcel, 2, blocked);
        Analytics.writeBoolean(parcel, 3, requested);
        Analytics.writeBoolean(parcel, 4, blocking);
        Analytics.finishObjectHeader(parcel, header);
    }

    public ToggleState(int blocked, boolean requested, boolean blocking) {
        this.blocked = blocked;
        this.requested = requested;
        this.blocking = blocking;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ToggleState)) {
            return false;
        }
        ToggleState other = (ToggleState) o;
        return blocked == other.blocked && requested == other.requested && blocking == other.blocking;
    }
}
