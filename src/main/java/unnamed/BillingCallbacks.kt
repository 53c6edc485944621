package unnamed

import android.util.JsonReader
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.io.IOException

class BillingCallbacks : PurchasesUpdatedListener, h72.a, z10.a {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

        purchases.logPurchases()

        // Only the first purchase is kept. An empty list leaves the previous purchase in place,
        // but listeners are still notified.
        if (!purchases.isNullOrEmpty()) {
            BillingState.purchase = purchases.first()
        }

        BillingState.notifyChanged()
    }

    override fun apply(throwable: Any?): Any? {
        // Always throws. The argument must be a Throwable, otherwise the cast fails first.
        throw el2("Timed out while trying to acquire the lock.", throwable as Throwable)
    }

    @Throws(IOException::class)
    override fun c(reader: JsonReader): Any? {
        return z10.a(reader)
    }

    companion object {

        /**
         * For example, value 5, start 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
         */
        @JvmStatic
        fun lerp(value: Float, start: Float, scale: Float, offset: Float): Float {
            return (value - start) * scale + offset
        }
    }
}
