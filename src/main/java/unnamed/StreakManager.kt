/*
 * Runs a daily usage streak whose state lives entirely in shared preferences. checkDayChange runs
 * a series of gating checks, then counts usage days, seeds the last-use date, and starts the
 * countdown or restarts it from the full timeout on a new calendar day. The countdown is a
 * StreakCountDownTimer whose saved remaining time is what pauseTimer stores and startTimer reads
 * back. recordStreakEarned and addStreak raise a counter; at 10 they unlock "more apps" first,
 * then "keyboard", and reset the counter to 0.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import com.caltavex.lgremoteapp.Controller
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Tracks the daily usage streak and drives its countdown timer.
 */
class StreakManager {
    /**
     * Read once when the object is built; with streakWatchTime 5 it is 300000 ms.
     */
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(AppPreferences.streakWatchTime)
    private var timer: StreakCountDownTimer? = null
    /**
     * Action for the broadcasts that notifyChanged sends to the streak dialog.
     */
    val timerIntent = Intent("com.caltavex.lgremoteapp.streak.timer")

    /**
     * Returns early if the welcome screen is not done, the feature is off, the user is premium, or
     * both features are already earned.
     */
    fun checkDayChange() {
        val sharedPreferences = AppPreferences.preferences
        val isFeatureEnabled = sharedPreferences.getBoolean("is_streak_feature_enable", false)
        if(!sharedPreferences.getBoolean("welcomeScreen", false)) {
            return
        }
        if (!isFeatureEnabled) {
            return
        }
        if(AppPreferences.isUserPremium       ) {
            return
        }
        //If all the features have already been earned, no need to continue
        if (AppPreferences.isMoreAppsStreakEarned && AppPreferences.isKeyboardStreakEarned) {
            return;
        }

        if (AppPreferences.lastStreakEarnedDate == 0L) {
            // A lastStreakEarnedDate of 0 means no streak is recorded yet, and the day count can
            // only move from 0 to 1 here.
            if(AppPreferences.getCountAppUseDay() == 0) {
                AppPreferences.setCountAppUseDay(AppPreferences.getCountAppUseDay()+1);
            }
        } else {
            // Last streak was earned on an earlier day
            if (DayCounter.getDayCount(AppPreferences.lastStreakEarnedDate) <= -1
                && !DateUtils.isToday(AppPreferences.lastStreakEarnedDate)
            ) {
                // On a later day the count moves only from 1 to 2, so this method never raises it
                // past 2.
                if(AppPreferences.getCountAppUseDay() == 1) {
                    AppPreferences.setCountAppUseDay(AppPreferences.getCountAppUseDay()+1);
                }

            }
        }


        // Seeding the last-use date with now on the first call makes the day comparison below
        // match, so the first day does not trigger a reset.
        if (sharedPreferences.getLong(
                "last_app_use_date",
                0
            ) == 0L
        ) {
            val currentTime = System.currentTimeMillis()
            val editor = sharedPreferences.edit()
            editor.putLong("last_app_use_date", currentTime)
            editor.apply()
        }

        // A date of 0 is not today, so the countdown also starts before any streak has been
        // earned.
        if (!DateUtils.isToday(AppPreferences.lastStreakEarnedDate)) {
            startTimer()
        }

        // Compares calendar days as ddMMyyyy strings in the default time zone; for example, 23:59
        // and 00:01 on the next day differ, which triggers a reset.
        if (SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(Date(sharedPreferences.getLong(
                "last_app_use_date", 0))) != SimpleDateFormat(
                        "ddMMyyyy",
                        Locale.ENGLISH
                    ).format(Date(System.currentTimeMillis()))) {
            // The old timer is cancelled and dropped so startTimer builds a new one from the reset
            // remaining time.
            if (timer != null) {
                timer!!.countDownTimer?.cancel()
                timer!!.isPausedFlag = true
                timer = null
            }
            AppPreferences.setStreakCountDownRemaining(timeoutMillis)
            startTimer()

            val currentTime = System.currentTimeMillis()
            val editor = sharedPreferences.edit()
            editor.putLong("last_app_use_date", currentTime)
            editor.apply()
        }
    }

    /**
     * Stamps the earned date and restores the full timeout. From a counter of 9, one call reaches
     * 10, unlocks the next feature and puts the counter back to 0.
     */
    fun recordStreakEarned() {
        val currentTime = System.currentTimeMillis()
        val settingsPrefs = AppPreferences.preferences
        val streakEditor = settingsPrefs.edit()
        streakEditor.putLong("last_streak_earned_date", currentTime)
        streakEditor.apply()

        AppPreferences.setStreakCountDownRemaining(timeoutMillis);

        AppPreferences.setStreakEarnedCounter(AppPreferences.streakEarnedCounter+1)

        if(AppPreferences.streakEarnedCounter >= 10) {
            val streakEditor = settingsPrefs.edit()
            if (AppPreferences.isMoreAppsStreakEarned) {
                streakEditor.putBoolean("is_keyboard_streak_earned", true)
                streakEditor.apply()
                Analytics.firebaseAnalytics.logEvent("keyboard_feature_earned", Bundle())
            } else {
                streakEditor.putBoolean("is_more_apps_streak_earned", true)
                streakEditor.apply()
                Analytics.firebaseAnalytics.logEvent("more_apps_feature_earned", Bundle())
            }
            AppPreferences.setStreakEarnedCounter(0)
        }
    }

    /** Tells the open streak dialog that the countdown stopped, so it shows the streaks anew. */
    fun notifyChanged() {
        val context = Controller.instance
        // setPackage limits delivery to receivers inside this app's own package.
        context.sendBroadcast(Intent(timerIntent).setPackage(context.packageName).putExtra("ST_IS_RUNNING", false))
    }

    // Saves the remaining time and stops the running countdown
    fun pauseTimer() {
        if (timer != null) {
            // The remaining time is saved before the countdown is cancelled, so a later startTimer
            // resumes from it; the timer object itself is kept.
            AppPreferences.setStreakCountDownRemaining(
                timer!!.remaining)

            if (timer != null) {
                // A timer that is already paused is not cancelled again; a repeat call only saves
                // remaining once more.
                if (!timer!!.isPausedFlag) {
                    timer!!.countDownTimer?.cancel()
                }
                timer!!.isPausedFlag = true
            }
        }
    }

    fun startTimer() {
        if (timer == null) {
            val sharedPreferences = AppPreferences.preferences
            // A new timer starts from the saved remaining time, or from the full watch time when
            // nothing has been saved.
            val millisUntilFinished = sharedPreferences.getLong(
                "streak_count_down_remaining",
                TimeUnit.MINUTES.toMillis(AppPreferences.streakWatchTime))
            val countDownInterval = TimeUnit.SECONDS.toMillis(1)
            timer = object : StreakCountDownTimer(millisUntilFinished, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    // Each tick and the finish are handled on a fresh thread, with this manager
                    // passed to the task.
                    Thread(TimerTickTask(millisUntilFinished, this@StreakManager)).start()
                }

                override fun onFinish() {
                    Thread(TimerFinishedTask(this@StreakManager, 2)).start()
                }
            }
        }

        if (timer != null) {
            // The countdown starts only while isPausedFlag is set; clearing it inside the lock
            // makes a second caller that holds the same lock skip starting a duplicate countdown.
            synchronized(timer!!) {
                if (timer!!.isPausedFlag) {
                    val millisInFuture = timer!!.remaining
                    val countDownInterval = timer!!.countDownInterval
                    val countdown = StreakCountDown(timer!!, millisInFuture, countDownInterval)
                    countdown.start()
                    // Stored on the timer so pauseTimer and checkDayChange can cancel this
                    // countdown.
                    timer!!.countDownTimer = countdown
                    timer!!.isPausedFlag = false
                }
            }
        }
    }

    companion object {
        /**
         * Created lazily on the first getInstance call and reused after that.
         */
        private var instance: StreakManager? = null
        private val builder = StringBuilder()
        /**
         * formatTime writes into this shared builder through the formatter; the builder is emptied
         * at the start of each call.
         */
        private val formatter = Formatter(builder, Locale.ENGLISH)

        fun getInstance(): StreakManager {
            if (instance == null) {
                instance =
                    StreakManager()
            }
            return instance!!
        }


        /**
         * Adds count and then applies the same threshold of 10 as recordStreakEarned.
         */
        fun addStreak(count: Int) {
            val preference = AppPreferences.preferences;
            AppPreferences.setStreakEarnedCounter(AppPreferences.streakEarnedCounter + count);

            // The first call sets the first-day flag and date; every later call sets the
            // second-day flag and overwrites its date.
            if (!preference.getBoolean("is_first_day_streak_earned", false)) {
                preference.edit()
                    .putBoolean("is_first_day_streak_earned", true).apply();
                preference.edit().putLong(
                    "first_day_surprise_streak_earned_date",
                    System.currentTimeMillis()
                ).apply();
            } else {
                preference.edit()
                    .putBoolean("is_second_day_streak_earned", true).apply();
                preference.edit().putLong(
                    "second_day_surprise_streak_earned_date",
                    System.currentTimeMillis()
                ).apply();
            }

            if(AppPreferences.streakEarnedCounter >= 10) {
                val streakEditor = preference.edit()
                if (AppPreferences.isMoreAppsStreakEarned) {
                    streakEditor.putBoolean("is_keyboard_streak_earned", true)
                    streakEditor.apply()
                    Analytics.firebaseAnalytics.logEvent("keyboard_feature_earned", Bundle())
                } else {
                    streakEditor.putBoolean("is_more_apps_streak_earned", true)
                    streakEditor.apply()
                    Analytics.firebaseAnalytics.logEvent("more_apps_feature_earned", Bundle())
                }
                AppPreferences.setStreakEarnedCounter(0)
            }
        }

        /**
         * Splits the value by 60 twice: 3725 gives "1:02:05", 125 gives "02:05", and -125 gives
         * "-02:05".
         */
        fun formatTime(millis: Long): String {
            var millis = millis
            var text = ""
            if (millis < 0) {
                text += "-"
            }
            millis = Math.abs(millis)

            val seconds = millis % 60
            millis /= 60
            val minutes = millis % 60
            millis /= 60
            val hours = millis

            builder.setLength(0)
            // When hours is 0, the hour field is left out entirely rather than shown as zero.
            return if (hours > 0) {
                formatter.format("%s%d:%02d:%02d",
                    text,
                    hours,
                    minutes,
                    seconds).toString()
            } else {
                formatter.format("%s%02d:%02d", text, minutes,
                    seconds).toString()
            }
        }
    }
}
