/*
 * Adapts a lambda to OnBackInvokedCallback, running it on each back event.
 */
package unnamed

import android.window.OnBackInvokedCallback

class BackInvokedCallbackAdapter(
    val onBackInvoked: () -> Unit
) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        onBackInvoked.invoke()
    }
}
