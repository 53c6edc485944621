/*
 * Rebuilds a BinderPair from a parcel made of a header followed by id-tagged fields.
 * ParcelReader.readHeader gives the end position, the loop reads each field header and then reads
 * or skips that field, and checkEnd confirms the reader stopped at that end.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderPairCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {

        int end = ParcelReader.readHeader(parcel);
        IBinder iBinder = null;
        // A field absent from the parcel leaves its binder null, so a parcel holding only field 2
        // yields a pair whose first binder is null.
        IBinder iBinder2 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    iBinder = ParcelReader.readBinder(parcel, header);
                    break;
                case 2:
                    iBinder2 = ParcelReader.readBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so parcels with extra fields
                    // still parse.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new BinderPair(iBinder, iBinder2);
    }

    @Override
    public Object[] newArray(int size) {
        return new BinderPair[size];
    }
}
