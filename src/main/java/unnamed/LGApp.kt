/*
 * Parcelable record of an app with an integer id and icon, plus string app id, display name, icon
 * URL and alternate id. Equality compares all six fields and the hash mixes the same six, so equal
 * objects hash alike. CREATOR rebuilds an instance by reading the fields in the order
 * writeToParcel writes them.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

public class LGApp(
    public val id: Int,
    public val icon: Int,
    public val appId: String,
    public val displayName: String,
    public val iconUrl: String,
    public val alternateId: String,
) : Parcelable {

    override fun hashCode(): Int {
        // Each step adds the next field's hash and multiplies by 31, in the order id, appId,
        // displayName, icon, iconUrl, alternateId. The last field is added without a final
        // multiply.
        var result = id.hashCode() * 31
        result = (appId.hashCode() + result) * 31
        result = (displayName.hashCode() + result) * 31
        result = (icon.hashCode() + result) * 31
        result = (iconUrl.hashCode() + result) * 31
        return alternateId.hashCode() + result
    }

    override fun toString(): String {
        return "LGApp(id=$id, appId=$appId, displayName=$displayName, icon=$icon, iconUrl=$iconUrl, alternetId=$alternateId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LGApp) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (appId != other.appId) {
            return false
        }
        if (displayName != other.displayName) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (iconUrl != other.iconUrl) {
            return false
        }
        if (alternateId != other.alternateId) {
            return false
        }
        return true
    }

    /**
     * A Parcel has no field names, so createFromParcel must read in exactly this order: id, appId,
     * displayName, icon, iconUrl, alternateId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(appId)
        parcel.writeString(displayName)
        parcel.writeInt(icon)
        parcel.writeString(iconUrl)
        parcel.writeString(alternateId)
    }

    public companion object CREATOR : Parcelable.Creator<LGApp> {
        override fun createFromParcel(parcel: Parcel): LGApp {
            val id = parcel.readInt()
            // A null string from the parcel becomes an empty string, so the non-null properties
            // never receive null.
            val appId = parcel.readString() ?: ""
            val displayName = parcel.readString() ?: ""
            val icon = parcel.readInt()
            val iconUrl = parcel.readString() ?: ""
            val alternateId = parcel.readString() ?: ""
            // The constructor takes icon second, unlike the parcel order, so positional arguments
            // are reordered here to match it.
            return LGApp(id, icon, appId, displayName, iconUrl, alternateId)
        }

        override fun newArray(size: Int): Array<LGApp?> {
            return arrayOfNulls(size)
        }
    }
}
