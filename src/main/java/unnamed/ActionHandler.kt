/*
 * Runs one of three callbacks picked by kind, casting target and argument to the types that kind
 * needs, as listed in the doc comment below. A mismatched pair fails with ClassCastException at
 * the cast. The rating branch writes a preference first, then opens a dialog whose button action
 * depends on the score.
 */
package unnamed

import android.content.SharedPreferences
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.ui.activity.PayWallActivitySecond
import kotlin.jvm.functions.Function1

class ActionHandler(val target: Any, val kind: Int) : Function1<Any?, Unit> {

    /**
     * kind 0 -> stores that a rating was given and shows the follow-up dialog (target = RemoteActivity, arg = Float rating)
     * kind 1 -> shows an error message (target = PayWallActivitySecond, arg = message String)
     * other  -> stores the paywall button text (target = text String, arg = SharedPreferences.Editor)
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val remoteActivity = target as RemoteActivity
                val rating = arg as Float
                val preference = AppPreferences.preferences
                val editor = preference.edit()
                // The rating flag is saved before either dialog opens, so it is set whatever the
                // score.
                editor.putBoolean("is_local_rating_given", true)
                editor.apply()
                // Only a full score takes this branch: 5.0 shows the rating prompt, while 4.5 or
                // lower shows the feedback prompt.
                if (rating >= 5.0f) {
                    AppUtils.showMessageDialog(
                        remoteActivity,
                        "Spread the love! Please rate our app on Google Play and help others find it too!",
                        "",
                        R.drawable.ic_emoji_rate_5,
                        true,
                        remoteActivity.getString(R.string.rate_us),
                        "",
                        PrivacyLinkAction(remoteActivity, 0),
                    )
                } else {
                    AppUtils.showMessageDialog(
                        remoteActivity,
                        "Thanks for sharing! We'd love to hear your feedback",
                        "",
                        R.drawable.ic_emoji_rate_4,
                        true,
                        "Contact us",
                        "",
                        TermsLinkAction(remoteActivity, 0),
                    )
                }
            }
            1 -> {
                val payWallActivity = target as PayWallActivitySecond
                val message = arg as String
                payWallActivity.showErrorMessage(message)
            }
            else -> {
                val text = target as String
                val editor = arg as SharedPreferences.Editor
                // The editor is neither applied nor committed here; the caller owns it and must
                // save the change.
                editor.putString("paywall_button_text", text)
            }
        }
    }
}
