package unnamed

import android.os.Handler
import android.os.Looper
import android.util.JsonReader
import com.android.billingclient.api.BillingResult
import java.io.IOException

class ProductDetailsHandler : ProductDetailsListener, JsonParsers.ValueParser {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<SubscriptionProduct>
    ) {
        productDetailsList.toLogString()
        // An empty list leaves the selected and trial products unchanged and skips the menu
        // refresh.
        if (productDetailsList.isNotEmpty()) {
            // Ids other than the two below are ignored. The flag defaults to false, so yearly is
            // selected unless the trial offer is enabled. The trial product is always kept as
            // trialProduct.
            for (i in productDetailsList) when {
                i.productId == "com.subscription.yearly" -> {
                    if (AppPreferences.preferences.getBoolean("is_trial_offer_enable", false).not())
                        BillingData.selectedProduct = i
                }

                i.productId == "com.subscription.yearly_with_trial" -> {
                    if (AppPreferences.preferences.getBoolean("is_trial_offer_enable", false))
                        BillingData.selectedProduct = i
                    BillingData.trialProduct = i
                }
            }
            val mainLooper = Looper.getMainLooper()
            if (mainLooper != null) {
                // The menu refresh runs on the main looper after 100 ms and does nothing while
                // mActivity is null.
                Handler(mainLooper).postDelayed(
                    {
                    mActivity?.apply {
                        invalidateOptionsMenu()
                    }
                }, 100)
            }
            FileLogger.writeLog(
                "subscription details ==> ",
                4,
                AppUtils2.format(BillingData.selectedProduct.toLogString() + "\n")
            )
            BillingData.selectedProduct.toLogString()
        }
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? = JsonParsers.parseValue(reader)

    companion object {
        @JvmStatic
        fun newBuilder(text: String): StringBuilder = StringBuilder().append(text)

        // Maps 0..4 to 1..5, anything else to 0.
        @JvmStatic
        fun indexToCode(index: Int): Int = when (index) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 0
        }

        @JvmStatic
        fun scopeName(value: Int): String = when (value) {
            1 -> "AppLocal"
            2 -> "DeviceGlobal"
            3 -> "Default"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun comparisonTypeName(value: Int): String = when (value) {
            1 -> "UNKNOWN_COMPARISON_TYPE"
            2 -> "LESS_THAN"
            3 -> "GREATER_THAN"
            4 -> "EQUAL"
            5 -> "BETWEEN"
            else -> throw NullPointerException()
        }
    }
}
