/*
 * A Parcelable list of metadata entries tied to a presentation time in microseconds. The Parcel
 * form is the entry count, each entry, then the time; the Parcel constructor reads them in that
 * order. Appending returns a new instance with the same time and the old and new entries in order.
 * The list constructor uses the value -9223372036854775807L, which toString leaves out.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class TimedEntries implements Parcelable {
    public final long presentationTimeUs;

    public final MetadataEntry[] entries;

    public static final Parcelable.Creator<TimedEntries> CREATOR = new TimedEntriesCreator();

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Keeps the given array as is, without copying it.
     */
    public TimedEntries(long presentationTimeUs, MetadataEntry... entries) {
        this.entries = entries;
        this.presentationTimeUs = presentationTimeUs;
    }

    public TimedEntries(Parcel parcel) {
        this.entries = new MetadataEntry[parcel.readInt()];
        for (int i = 0; i < this.entries.length; i++) {
            this.entries[i] = (MetadataEntry) parcel.readParcelable(MetadataEntry.class.getClassLoader());
        }
        this.presentationTimeUs = parcel.readLong();
    }

    public TimedEntries(List list) {
        // Uses the same value that toString treats as no time.
        this(-9223372036854775807L, (MetadataEntry[]) list.toArray(new MetadataEntry[0]));
    }

    public final int hashCode() {
        // Combines the entry array hash with the 64-bit time folded to an int by XOR of its two
        // halves, which matches equals.
        return (Arrays.hashCode(this.entries) * 31) + ((int) (this.presentationTimeUs ^ (this.presentationTimeUs >>> 32)));
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.entries.length);
        for (MetadataEntry entry : this.entries) {
            parcel.writeParcelable(entry, 0);
        }
        parcel.writeLong(this.presentationTimeUs);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Needs the exact same class, equal entry arrays compared element by element, and the same
        // time.
        if (obj != null && TimedEntries.class == obj.getClass() && Arrays.equals(this.entries, ((TimedEntries) obj).entries) && this.presentationTimeUs == ((TimedEntries) obj).presentationTimeUs) {
            return true;
        }
        return false;
    }

    public final String toString() {
        long timeUs = this.presentationTimeUs;
        return TextUtil.concat("entries=", Arrays.toString(this.entries), timeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + timeUs);
    }

    /**
     * Returns this when there is nothing to add. Otherwise it returns a new instance with a
     * combined array. Example: two entries plus one gives three, with the time kept.
     */
    public final TimedEntries appendEntries(MetadataEntry... newEntries) {
        if (newEntries.length == 0) {
            return this;
        }
        int sdkLevel = RuntimeInfo.sdkLevel;
        MetadataEntry[] current = this.entries;
        int currentLength = current.length;
        int addedLength = newEntries.length;
        Object[] combined = Arrays.copyOf(current, currentLength + addedLength);
        System.arraycopy(newEntries, 0, combined, currentLength, addedLength);
        return new TimedEntries(this.presentationTimeUs, (MetadataEntry[]) combined);
    }

    public final TimedEntries concatenate(TimedEntries timedEntries) {
        // A null argument returns this. Otherwise the result keeps this object's time and ignores
        // the argument's.
        return timedEntries == null ? this : appendEntries(timedEntries.entries);
    }
}
