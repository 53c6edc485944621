package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/** An immutable class that encapsulates an Activity's result code and data */
@SuppressLint("BanParcelableUsage")
class ActivityResult
/**
 * Creates an immutable ActivityResult.
 *
 * @param resultCode The result code of the ActivityResult.
 * @param data An Intent containing the result data.
 */
(
    /** Returns an int containing the result code of the ActivityResult. */
    val resultCode: Int,
    /** Returns an Intent containing the result data of the ActivityResult. */
    val data: Intent?
) : Parcelable {

    override fun toString(): String {
        // Known result codes print by name; any other code prints as its number.
        val resultCodeStr: String =
            when (resultCode) {
                Activity.RESULT_OK -> {
                    "RESULT_OK"
                }
                Activity.RESULT_CANCELED -> {
                    "RESULT_CANCELED"
                }
                else -> {
                    resultCode.toString()
                }
            }

        return "ActivityResult{resultCode=$resultCodeStr, data=$data}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A 0/1 marker comes before the optional Intent, so the reader knows whether one follows.
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult?> =
            object : Parcelable.Creator<ActivityResult?> {
                // Reads in the order writeToParcel writes: result code, presence flag, then the
                // Intent only when the flag is non-zero.
                override fun createFromParcel(parcel: Parcel): ActivityResult {
                    return ActivityResult(
                        resultCode = parcel.readInt(),
                        data =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            Intent.CREATOR.createFromParcel(parcel)
                        }
                    )
                }

                override fun newArray(size: Int): Array<ActivityResult?> {
                    // Parcelable array factory; every slot starts as null.
                    return arrayOfNulls(size)
                }
            }
    }
}
