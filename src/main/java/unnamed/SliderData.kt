/*
 * writeToParcel and createFromParcel must keep the same field order (title, imageRes, description,
 * lineImageRes), or the values read back end up in the wrong fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A marketing slide (title, image, description and underline image) or, in its two-argument
 * form, a feature of the feature list (icon and text, kept as the description).
 */
class SliderData(val title: String?, val imageRes: Int, val description: String?, val lineImageRes: Int) : Parcelable {

    /**
     * This short form leaves title null and lineImageRes 0, so code that reads those fields must
     * allow for both.
     */
    constructor(imageRes: Int, text: String) : this(null, imageRes, text, 0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(imageRes)
        parcel.writeString(description)
        parcel.writeInt(lineImageRes)
    }

    /**
     * Naming the companion CREATOR gives SliderData the static CREATOR field that Parcelable looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<SliderData> {
        override fun createFromParcel(parcel: Parcel): SliderData =
            SliderData(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt())

        override fun newArray(size: Int): Array<SliderData?> = arrayOfNulls(size)
    }
}
