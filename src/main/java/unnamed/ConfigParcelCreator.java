/*
 * Rebuilds a ConfigParams from a parcel. readHeader gives the position where the object's data
 * ends, and the loop reads one field header at a time until it reaches that position, choosing the
 * ParcelReader read by field id. Fields that never appear keep their defaults of 0, 0.0f or null,
 * and a later copy of the same id overwrites an earlier one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        float floatField2 = 0.0f;
        String name = null;
        String description = null;
        int intField3 = 0;
        int intField4 = 0;
        int intField5 = 0;
        int intField6 = 0;
        int intField7 = 0;
        int intField8 = 0;
        int intField9 = 0;
        int intField11 = 0;
        int intField12 = 0;

        // The loop depends on each read or skipField moving dataPosition past its field, so that
        // the position reaches end.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits of the header.
            switch ('\uffff' & header) {
                case 2:
                    floatField2 = ParcelReader.readFloat(parcel, header);
                    break;
                case 3:
                    intField3 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    intField4 = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    intField5 = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    intField6 = ParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    intField7 = ParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    intField8 = ParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    intField9 = ParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 11:
                    intField11 = ParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    intField12 = ParcelReader.readInt(parcel, header);
                    break;
                case 13:
                    description = ParcelReader.readString(parcel, header);
                    break;
                // Ids outside 2 to 13, 1 included, are skipped rather than rejected, so data with
                // extra fields still parses.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids 2 to 13 in order: name comes from id 10 and description
        // from id 13.
        return new ConfigParams(floatField2, intField3, intField4, intField5, intField6, intField7, intField8, intField9, name, intField11, intField12, description);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of size nulls, typed as ConfigParams.
        return new ConfigParams[size];
    }
}
