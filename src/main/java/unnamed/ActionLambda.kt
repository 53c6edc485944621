/*
 * Acts as a one-argument callback whose behaviour is chosen by kind. With kind 0, it treats alias
 * as the remote activity and p1 as a foreground flag, and it counts foreground sessions in
 * AppPreferences. With any other kind, it writes alias as the app-open ad unit id into the
 * SharedPreferences.Editor passed as p1. An argument of the wrong type for the kind throws
 * ClassCastException.
 */
package unnamed

import android.content.SharedPreferences
import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.ui.activity.LGPremiumRemoteActivity

class ActionLambda(@JvmField val alias: Any, @JvmField val kind: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> with(alias as LGPremiumRemoteActivity) {
                val isInForeground = p1 as Boolean
                if (isInForeground) {
                    // The stored count is raised before the threshold check, so it includes the
                    // current foreground session.
                    AppPreferences.setReviewSessionNumber(AppPreferences.getReviewSessionNumber() + 1)
                    // With the default threshold of 4, the fourth call with true resets the count
                    // to 0 and exits; earlier calls show an ad if available.
                    if (AppPreferences.getReviewSessionNumber() >=
                        AppPreferences.preferences.getInt("review_session_count", 4)
                    ) {
                        AppPreferences.setReviewSessionNumber(0)
                        handleExit(false)
                    } else {
                        Controller.appOpenAdManager?.showAdIfAvailable(this, true)
                    }
                }
            }
            else -> with(alias as String) {
                val editor = p1 as SharedPreferences.Editor
                // The value is only put here; the editor is not committed or applied in this
                // method.
                editor.putString("app_open_ad_unit_id", this)
            }
        }
    }
}
