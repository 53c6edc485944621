package unnamed

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

class BillingResponseHandler : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        // Empty list: nothing changes. Otherwise the first entry is kept and DelayedUpdate runs on
        // the main thread after 100 ms.
        if (productDetailsList.isNotEmpty()) {
            BillingState.productDetails = productDetailsList[0]
            val update = DelayedUpdate()
            Looper.getMainLooper()?.let { Handler(it).postDelayed(update, 100) }
        }
    }
}
