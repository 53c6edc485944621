/*
 * Keeps one private SharedPreferences store, opened through Controller.instance, and exposes it as
 * getters that fall back to fixed defaults plus setters. Every setter writes through
 * editPreferences, so each change is applied asynchronously with apply(). The object's initializer
 * removes the "lg_tv_app_data" key, so that value is cleared once per process.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import com.caltavex.lgremoteapp.Controller

object AppPreferences {
    val preferences: SharedPreferences

    /**
     * Runs once, on first access to the object, so Controller.instance must already be set up by
     * then.
     */
    init {
        var sharedPreferences =
            Controller.instance.getSharedPreferences("com.caltavex.lgremoteapp", Context.MODE_PRIVATE)
        preferences = sharedPreferences
        sharedPreferences.edit().remove("lg_tv_app_data").apply()
    }

    val isHapticEnable: Boolean
        get() = preferences.getBoolean("is_haptic_enable", true)

    val isKeyboardStreakEarned: Boolean
        get() = preferences.getBoolean("is_keyboard_streak_earned", false)

    val isMoreAppsStreakEarned: Boolean
        get() = preferences.getBoolean("is_more_apps_streak_earned", false)

    val isUserPremium: Boolean
        get() = preferences.getBoolean("is_user_premium", false)

    val lastStreakEarnedDate: Long
        get() = preferences.getLong("last_streak_earned_date", 0)

    val streakEarnedCounter: Int
        get() = preferences.getInt("streak_earned_counter", 0)

    /**
     * An unset key reads as 5, not 0.
     */
    val streakWatchTime: Long
        get() = preferences.getLong("streak_watch_time", 5)

    val capturedSessionForReview: Int
        get() = preferences.getInt("captured_session_for_review", 0)

    val capturedSessionForInterstitial: Int
        get() = preferences.getInt("captured_session_for_interstitial", 0)

    /**
     * All puts made inside the block share one editor and are saved together by a single apply()
     * call.
     */
    fun editPreferences(preferences: SharedPreferences, function: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        editor.function()
        editor.apply()
    }

    fun setStreakEarnedCounter(counter: Int) {
        editPreferences(preferences) { putInt("streak_earned_counter", counter) }
    }

    fun setUserPremium(userPremium: Boolean) {
        editPreferences(preferences) { putBoolean("is_user_premium", userPremium) }
    }

    fun setStreakCountDownRemaining(remaining: Long) {
        editPreferences(preferences) { putLong("streak_count_down_remaining", remaining) }
    }

    /**
     * An unset key reads as 1, so the first day counts as day 1.
     */
    fun getCountAppUseDay(): Int {
        return preferences.getInt("count_app_use_day", 1)
    }

    fun setCountAppUseDay(day: Int) {
        editPreferences(preferences) { putInt("count_app_use_day", day) }
    }

    fun getReviewSessionNumber(): Int {
        return preferences.getInt("review_session_number", 0)
    }

    fun setReviewSessionNumber(number: Int) {
        editPreferences(preferences) { putInt("review_session_number", number) }
    }

    fun setCapturedSessionForReview(session: Int) {
        editPreferences(preferences) { putInt("captured_session_for_review", session) }
    }
}
