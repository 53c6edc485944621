/*
 * Drives the remote screen under Robolectric to check the streak feature and the ads. A day's
 * streak is earned after enough time in front, and ten streaks unlock more apps. The streak
 * dialog's rewarded ad grants one free streak a day, and the interstitial appears from the third
 * session but not for a premium user. The app's moving to the front and back is faked through the
 * process lifecycle, and time passes by idling the main looper.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.TestPhone
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity
import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StreakAndAdsTest {

    @Before
    fun onboardedUser() {
        TestPhone.start()
        idle(100) // the remote config lands in the preferences
        // Written after the idle so they are set last, over any values stored while idling:
        // onboarding done, streak on, watch time 1.
        AppPreferences.preferences.edit().putBoolean("welcomeScreen", true)
            .putBoolean("is_streak_feature_enable", true).putLong("streak_watch_time", 1).commit()
    }

    /**
     * Moves the paused main looper's clock forward by the given time, running every task and
     * delayed post that falls due in that span.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The app comes to the front (ON_START) or leaves it (ON_STOP). */
    private fun inFront(front: Boolean) {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState =
            if (front) Lifecycle.State.STARTED else Lifecycle.State.CREATED
        // Setting STARTED on the process owner's registry fires ON_START to the app's process
        // observers, and CREATED fires ON_STOP; the idle lets whatever they post run.
        idle(100)
    }

    /** Lets [seconds] pass; the countdown's ticks and end run on threads of their own, awaited until [done]. */
    private fun use(seconds: Long, done: () -> Boolean = { true }) {
        // Looper time jumps at once, but work on other threads needs real time to finish.
        idle(seconds * 1000)
        val deadline = System.currentTimeMillis() + 3000
        // Sleeps in steps of 100 ms until done holds or 3 real seconds pass; it always sleeps at
        // least once, so the default check costs one step.
        do Thread.sleep(100) while (!done() && System.currentTimeMillis() < deadline)
        // Runs what those threads posted back to the main looper in the meantime.
        idle(0)
    }

    private fun remote(): LGRemoteActivity {
        inFront(true)
        // setup() takes the activity through create, start and resume, and the half-second idle
        // lets the work it posts settle.
        return Robolectric.buildActivity(LGRemoteActivity::class.java).setup().get().also { idle(500) }
    }

    @Test
    fun streakDayIsEarnedAfterTheWatchTimeInFrontOnceADay() {
        remote()
        use(30)
        inFront(false)
        // Time away from the front must not count, so 30 seconds in front and 60 away earn nothing
        // yet.
        use(60)
        assertEquals(0, AppPreferences.streakEarnedCounter)
        inFront(true)
        // Another 31 seconds in front earn the first day; the wait polls the counter because the
        // countdown ends on its own thread.
        use(31) { AppPreferences.streakEarnedCounter == 1 }
        assertEquals(1, AppPreferences.streakEarnedCounter)
        assertTrue(DateUtils.isToday(AppPreferences.lastStreakEarnedDate))

        inFront(false)
        inFront(true)
        // A second start on the same day earns nothing more, even after 61 seconds in front.
        use(61)
        assertEquals(1, AppPreferences.streakEarnedCounter)

        // The next day the countdown starts again on the app's start.
        val yesterday = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
        // Moving both dates back one day makes today a new streak day.
        AppPreferences.preferences.edit().putLong("last_streak_earned_date", yesterday).putLong("last_app_use_date", yesterday).commit()
        inFront(false)
        inFront(true)
        use(61) { AppPreferences.streakEarnedCounter == 2 }
        assertEquals(2, AppPreferences.streakEarnedCounter)
    }

    @Test
    fun tenStreaksUnlockMoreAppsAndTheLockedKeyboardOpensTheStreakDialog() {
        // Starting from 9, the next earned day is the tenth.
        AppPreferences.setStreakEarnedCounter(9)
        // Clears events from earlier steps so only this unlock's event is compared.
        Analytics.firebaseAnalytics.loggedEvents.clear()
        val remote = remote()
        // The tenth day sets the unlock flag and resets the counter to 0; both are awaited because
        // they are set off the main thread.
        use(61) { AppPreferences.isMoreAppsStreakEarned && AppPreferences.streakEarnedCounter == 0 }
        assertTrue(AppPreferences.isMoreAppsStreakEarned)
        assertEquals(0, AppPreferences.streakEarnedCounter)
        assertEquals(listOf("more_apps_feature_earned"), Analytics.firebaseAnalytics.loggedEvents.map { it.first })

        // With more apps unlocked, its button opens the apps sheet, while the still locked
        // keyboard opens the streak dialog showing only the keyboard's row.
        remote.binding.btnMoreApps.performClick()
        remote.binding.btnKeyboard.performClick()
        idle(100)
        assertNotNull(remote.supportFragmentManager.findFragmentByTag(AppsBottomSheet::class.java.simpleName))
        val dialog = remote.supportFragmentManager.findFragmentByTag(StreakDialog::class.java.simpleName)!!.requireView()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.rvMoreAppStreak).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.rvKeyboardStreak).visibility)
    }

    @Test
    fun rewardedAdFromTheStreakDialogGrantsTheFreeStreakOnceADay() {
        val remote = remote()
        // The locked keyboard opens the streak dialog, whose Get free button is checked below.
        remote.binding.btnKeyboard.performClick()
        idle(100)
        val getFree = remote.supportFragmentManager.findFragmentByTag(StreakDialog::class.java.simpleName)!!
            .requireView().findViewById<View>(R.id.btnGetFree)
        assertTrue(getFree.isShown && getFree.isEnabled)
        getFree.performClick()
        idle(100)
        // The reward counts as one streak day, and the button is then disabled so it cannot be
        // used twice that day.
        assertEquals(1, AppPreferences.streakEarnedCounter)
        assertFalse(getFree.isEnabled)
    }

    @Test
    fun interstitialShowsAfterTheConfiguredSessionsAndNotForAPremiumUser() {
        val app = RuntimeEnvironment.getApplication()
        val remote = remote() // session 1
        // Opens the plans screen from the given intent and presses its close button; the caller
        // checks on the returned activity that it finished.
        fun closePlans(intent: Intent?): PurchasePlanActivity {
            val plans = Robolectric.buildActivity(PurchasePlanActivity::class.java, intent).setup().get()
            plans.findViewById<View>(R.id.btnClose).performClick()
            idle(100)
            return plans
        }
        // Kept to see whether closing the plans used up the loaded interstitial.
        var ad = InterstitialAdHelper.interstitialAd!!
        remote.binding.btnControllaPlus.performClick()
        assertTrue(closePlans(shadowOf(app).nextStartedActivity).isFinishing)
        // In session 1, plans opened from the Controlla Plus button close without using the ad, so
        // the same one stays loaded.
        assertSame(ad, InterstitialAdHelper.interstitialAd)

        // At the third session (interstitial_ad_start_session) the plans show themselves, and
        // closing them shows the interstitial: it is used up and the next one loads.
        inFront(false)
        inFront(true)
        inFront(false)
        inFront(true)
        // nextStartedActivity is the plans screen the app opened on its own at this third start.
        assertTrue(closePlans(shadowOf(app).nextStartedActivity).isFinishing)
        assertNotSame(ad, InterstitialAdHelper.interstitialAd)

        ad = InterstitialAdHelper.interstitialAd!!
        AppPreferences.setUserPremium(true)
        assertTrue(closePlans(Intent(app, PurchasePlanActivity::class.java)).isFinishing)
        // As premium, closing the plans leaves the loaded ad unused.
        assertSame(ad, InterstitialAdHelper.interstitialAd)
    }
}
