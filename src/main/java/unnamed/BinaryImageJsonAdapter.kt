/*
 * Combines three callbacks: a billing purchases-updated listener, a JSON reader for binary image
 * records, and a component factory that delegates to FirebaseSessionsRegistrar. The purchase path
 * hands purchases to DeviceUtils, keeps the first one in BillingState and then re-queries
 * subscriptions. The JSON path reads one object and either builds a BinaryImageRecord or throws,
 * naming each missing field.
 */
package unnamed

import android.util.Base64
import android.util.JsonReader

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

class BinaryImageJsonAdapter : PurchasesUpdatedListener, ReportJsonParser.ObjectParser, ComponentCreator {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        DeviceUtils.processPurchases(purchases)
        // Only a non-empty list replaces latestPurchase; a null or empty update keeps the previous
        // value.
        if (!purchases.isNullOrEmpty()) BillingState.latestPurchase = purchases.first()
        // Re-queries subscription purchases asynchronously, with the results going to
        // BillingState.consumeListener. Nothing happens if billingClient is null.
        BillingState.billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().apply { setProductType("subs") }.build(), BillingState.consumeListener)
    }

    override fun readFromJson(reader: JsonReader): Any {
        var name: String? = null
        var uuid: String? = null
        var baseAddress: Long = 0
        var size: Long = 0
        // Bit 0x1 is set once baseAddress is read and 0x2 once size is read, because a default of
        // zero can't show whether the key was present.
        var readFlags = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name"        -> {
                    name = reader.nextString()
                       ?: throw NullPointerException("Null name")
                }
                "size"        -> {
                    size = reader.nextLong()
                    readFlags = readFlags or 0x2
                }
                "uuid"        -> {
                    // uuid is optional. Its Base64 text is decoded to bytes and turned into a
                    // string with EncodingConstants.CHARSET.
                    uuid = String(Base64.decode(reader.nextString(), Base64.NO_WRAP), EncodingConstants.CHARSET)
                }
                "baseAddress" -> {
                    baseAddress = reader.nextLong()
                    readFlags = readFlags or 0x1
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Needs both bits and a name. For example, {"name":"a","size":10} leaves readFlags at 2
        // and throws "Missing required properties: baseAddress".
        if (readFlags == 3 && name != null) {
            return BinaryImageRecord(baseAddress, size, name, uuid)
        }
        val missing = StringBuilder()
        if (readFlags and 0b1 == 0b0) {
            missing.append(" baseAddress")
        }
        if (readFlags and 0b10 == 0b0) missing.append(" size")
        if (name == null) missing.append(" name")
        throw IllegalStateException("Missing required properties:" + missing)
    }

    override fun getComponents(container: ComponentProvider): Any = FirebaseSessionsRegistrar.create(container)

    companion object {
        @JvmStatic
        fun concatStrings(first: String, second: String): StringBuilder {
            return StringBuilder().append(first).append(second)
        }
    }
}
