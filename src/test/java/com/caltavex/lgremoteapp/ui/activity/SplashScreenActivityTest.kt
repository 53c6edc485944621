/*
 * Checks where the splash screen routes after its delay. With welcomeScreen unset it opens
 * WelcomeActivity; with it set it opens LGRemoteActivity, or LGPremiumRemoteActivity when the user
 * is also premium. Each test writes its flags after TestPhone.start has cleared the preferences
 * and before the splash is built.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.caltavex.lgremoteapp.TestPhone
import unnamed.AppPreferences
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    @Before
    fun firstRun() {
        TestPhone.start()
    }

    /** Starts the launcher screen and returns the screen it hands on to after its delay. */
    private fun nextScreen(): String? {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // One second of looper time covers the splash's delay; if the delay were longer, nothing
        // would have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The null-safe chain gives null when nothing started, so assertEquals reports the
        // mismatch instead of throwing.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun firstRunOpensWelcome() {
        assertEquals(WelcomeActivity::class.java.name, nextScreen())
    }

    @Test
    fun onboardedUserGetsTheRemote() {
        // commit() so the flag is written before the splash reads it.
        AppPreferences.preferences.edit().putBoolean("welcomeScreen", true).commit()
        assertEquals(LGRemoteActivity::class.java.name, nextScreen())
    }

    @Test
    fun premiumUserGetsThePremiumRemote() {
        AppPreferences.preferences.edit().putBoolean("welcomeScreen", true).commit()
        // Premium on top of onboarding chooses the premium remote.
        AppPreferences.setUserPremium(true)
        assertEquals(LGPremiumRemoteActivity::class.java.name, nextScreen())
    }
}
