package unnamed

import android.os.Bundle
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedHandler(val owner: StreakDialog) : (RewardItem) -> Unit {
    override fun invoke(rewardItem: RewardItem) {
        val streakManager = StreakManager.instance
        // Each earned reward adds one, and the time it was earned is stored.
        AppPreferences.freeStreakCount = AppPreferences.freeStreakCount + 1
        val currentTimeMillis = System.currentTimeMillis()
        val preference = AppPreferences.preference
        val editor = preference.edit()
        editor.putLong("free_streak_earned_date", currentTimeMillis)
        editor.apply()
        // At 10 rewards, more-apps unlocks first, then keyboard; the counter resets to 0, so 10
        // more are needed.
        if (AppPreferences.freeStreakCount >= 10) {
            val eventName: String
            if (AppPreferences.isMoreAppsStreakEarned) {
                val streakEditor = preference.edit()
                streakEditor.putBoolean("is_keyboard_streak_earned", true)
                streakEditor.apply()
                eventName = "keyboard_feature_earned"
            } else {
                val streakEditor = preference.edit()
                streakEditor.putBoolean("is_more_apps_streak_earned", true)
                streakEditor.apply()
                eventName = "more_apps_feature_earned"
            }
            Analytics.firebaseAnalytics.logEvent(eventName, Bundle())
            AppPreferences.freeStreakCount = 0
        }
        // Once both features are earned, streak progress is cleared and listeners are notified.
        if (AppPreferences.isMoreAppsStreakEarned && AppPreferences.isKeyboardStreakEarned) {
            streakManager.clearProgress()
            streakManager.notifyChanged()
        }
        owner.updateStreakViews()
        owner.updateRewardButton()
    }
}
