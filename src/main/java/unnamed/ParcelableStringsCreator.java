/*
 * Rebuilds a ParcelableStrings from a parcel by reading headed fields until the object's end
 * position: field 1 is a string, fields 2 and 3 are string arrays, and unknown fields are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String text = null;
        int end = ParcelReader.readObjectEnd(parcel);
        String[] firstArray = null;
        String[] secondArray = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; an absent field
            // stays null and a repeated one keeps its last value.
            switch ((char) header) {
                case 1:
                    text = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    firstArray = ParcelReader.readStringArray(parcel, header);
                    break;
                case 3:
                    secondArray = ParcelReader.readStringArray(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new ParcelableStrings(text, firstArray, secondArray);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableStrings[size];
    }

}
