/*
 * Posted as a Runnable, shows or hides the remote activity's ad container, and GONE frees the
 * space it took up.
 */
package unnamed

import android.view.View
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity

class AdVisibilityRunnable(private val activity: LGRemoteActivity, private val visible: Boolean) :
    Runnable {
    override fun run() {
        activity.binding.adViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
