/*
 * Stateless helpers: network checks through ConnectivityManager, opening links and videos with
 * fallbacks, view visibility and gradients, log text for devices and billing objects, and storing
 * capabilities. openVideo falls back to openUrl, and the billing log helpers pass through
 * toLogString.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.drawable.GradientDrawable
import android.graphics.Shader
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.caltavex.lgremoteapp.views.MacAddressEditText

object DeviceUtils {

    /**
     * Returns null when no network is active, and both checks then report false.
     */
    private fun networkCapabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    /** True while the active network is a Wi-Fi one, the only kind a TV can be found on. */
    fun isWifiConnected(context: Context): Boolean =
        networkCapabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** True while any network is active. */
    fun isNetworkAvailable(context: Context): Boolean = networkCapabilities(context) != null

    /** Opens the url in a browser; when no app can open it, onError gets the reason. */
    fun openUrl(context: Context, url: String, onError: (String) -> Unit) {
        try {
            // NEW_TASK lets a context that is not an activity start the browser; without it, such
            // a start throws.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // Every failure is caught here, not only a missing handler, and is reported through
            // onError.
            onError("Unable to open $url")
        }
    }

    /** Opens the YouTube video with this id, in the YouTube app or else in a browser. */
    fun openVideo(context: Context, videoId: String) {
        try {
            // The vnd.youtube scheme opens only if an installed app handles it. Otherwise the
            // start throws and the web address is tried.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // The empty error callback makes a failure of this fallback silent.
            openUrl(context, "https://www.youtube.com/watch?v=$videoId") {}
        }
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** A saved TV by its fields, a list item by item, anything else by its own text. */
    fun toLogString(value: Any?): String = when (value) {
        is RemoteDevice -> value.printString
        is Collection<*> -> value.joinToString(prefix = "[", postfix = "]") { toLogString(it) }
        else -> value.toString()
    }

    /** The MAC address typed in the field, as XX:XX:XX:XX:XX:XX; empty when it holds no hex digit. */
    fun formatInput(input: EditText): String =
        MacAddressEditText.formatMac(MacAddressEditText.format(input.text?.toString() ?: ""))

    /** Paints the text with a left-to-right gradient of the given colours. */
    fun applyTextGradient(textView: TextView, colors: IntArray) {
        // The gradient is sized to the text as it is now. If longer text is set later, CLAMP
        // repeats the last colour beyond this width.
        val width = textView.paint.measureText(textView.text.toString())
        // Ending at (text width, text size) tilts the gradient slightly downward. Null positions
        // spread the colours evenly, so three colours sit at 0, 0.5 and 1.
        textView.paint.shader = LinearGradient(0f, 0f, width, textView.textSize, colors, null, Shader.TileMode.CLAMP)
        textView.invalidate()
    }

    /** Writes the purchases billing reported to the app's log. */
    fun processPurchases(purchases: List<Purchase>?) {
        // A null list is logged as the text null. Each purchase appears through its own toString,
        // inside brackets.
        FileLogger.writeLog("purchases ==> ", 4, AppUtils2.format(toLogString(purchases)))
    }

    /** Writes a plan's details to the app's log. */
    fun checkProduct(product: ProductDetails) {
        // ProductDetails is neither a saved TV nor a collection, so its own toString is logged.
        FileLogger.writeLog("product details ==> ", 4, AppUtils2.format(toLogString(product)))
    }

    /** Keeps the capabilities of the TV that was just connected. */
    fun saveCapabilities(capabilities: Collection<String>?) {
        AppPreferences.editPreferences(AppPreferences.preferences) {
            // A null set is stored as empty, and it replaces the previous TV's set. toSet produces
            // the Set that putStringSet needs.
            putStringSet("tv_capabilities", capabilities?.toSet() ?: emptySet())
        }
    }
}

/** Gives the view a top-to-bottom gradient background of the given colours. */
fun View.setGradient(colors: IntArray) {
    // Replaces any existing background; the colours are spread evenly from top to bottom.
    background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
}
