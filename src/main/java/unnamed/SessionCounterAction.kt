/*
 * Runs when the app's foreground state changes. For non-premium users it advances three session
 * counters in AppPreferences. The interstitial counter stops growing at
 * interstitial_ad_start_session. The marketing counter opens marketing and resets at
 * marketing_session_count. The review counter, together with the activity's flags, decides whether
 * the review prompt shows.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity

class SessionCounterAction(val activity: LGRemoteActivity) :
    Function1<Any?, Unit> {

    override operator fun invoke(inForeground: Any?) {
        // Anything other than a Boolean, including null, makes this cast throw.
        inForeground as Boolean
        if (inForeground) {
            if (!AppPreferences.isUserPremium) {
                "capturedSessionForInterstitial OnSessionCount " + AppPreferences.capturedSessionForInterstitial
                // With the default of 3, the counter takes the values 1, 2 and 3 and then stays at
                // 3.
                if (AppPreferences.capturedSessionForInterstitial < AppPreferences.preferences.getInt(
                        "interstitial_ad_start_session", 3
                    )
                ) {
                    val interstitialCount = AppPreferences.capturedSessionForInterstitial + 1
                    AppPreferences.preferences.edit()
                        .putInt("captured_session_for_interstitial", interstitialCount).apply()
                    "capturedSessionForInterstitial increased : " + AppPreferences.capturedSessionForInterstitial
                }

                val marketingCount = AppPreferences.preferences.getInt("captured_session_for_marketing", 0) + 1
                AppPreferences.preferences.edit()
                    .putInt("captured_session_for_marketing", marketingCount).apply()
                ("capturedSessionForMarketing => " + AppPreferences.preferences.getInt("captured_session_for_marketing", 0) + "  /  " + AppPreferences.preferences.getInt(
                    "marketing_session_count", 3)).toString()


                // With the default of 3, sessions 1 and 2 only count. Session 3 resets the counter
                // to 0 and opens marketing through the activity's onClick.
                if (AppPreferences.preferences.getInt(
                        "captured_session_for_marketing", 0
                    ) >= AppPreferences.preferences.getInt("marketing_session_count", 3)
                ) {
                    AppPreferences.preferences.edit()
                        .putInt("captured_session_for_marketing", 0).apply()
                    // Set before the click, so the review logic below already sees marketing as
                    // shown in this same session.
                    activity.isMarketingShown = true
                    activity.onClick(activity.binding.marketingButton)
                }

                AppPreferences.setCapturedSessionForReview(AppPreferences.capturedSessionForReview + 1)
                ("capturedSessionForReview => " + AppPreferences.capturedSessionForReview + " / " + AppPreferences.preferences.getInt(
                    "review_session_count", 4) + " -> " + activity.promptShown).toString()
                // When promptShown is true and marketing was shown, the review counter resets once
                // it reaches review_session_count (default 4); otherwise showReviewPrompt runs.
                if (activity.promptShown) {
                    if (activity.isMarketingShown) {
                        if (AppPreferences.capturedSessionForReview >= AppPreferences.preferences.getInt(
                                "review_session_count", 4
                            )
                        ) {
                            AppPreferences.setCapturedSessionForReview(0)
                        }
                    } else activity.showReviewPrompt()
                }
            }
        }
    }
}
