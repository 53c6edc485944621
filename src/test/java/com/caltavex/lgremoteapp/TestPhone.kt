/*
 * Puts the Robolectric phone into one known state before each test: the clock, the Android id and
 * Wi-Fi connectivity are set, then the process lifecycle and the process-wide objects that survive
 * from earlier tests are reset, the preferences are cleared and the StandInTv set is reset. Only
 * after that is androidx startup's InitializationProvider created, so the app's initializers run
 * against the fresh state. Every test class calls start() at the top of its @Before, before it
 * builds any activity, and sets any flags of its own after it.
 */
package com.caltavex.lgremoteapp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.provider.Settings
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import unnamed.DiscoverTvManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInTv
import unnamed.AppPreferences
import unnamed.AppVisibility
import unnamed.StreakManager

/** The phone the app runs on under Robolectric, as StartApp and the tests set it up. */
object TestPhone {

    /**
     * A phone on Wi-Fi, with an Android id, the stand-in TVs fresh and on, and the app's process
     * started. The app's preferences are cleared: the objects that hold them outlive each test's
     * application, as they would not outlive a new install.
     */
    fun start() {
        // Robolectric builds a new Application for each test; everything below is written into
        // that one.
        val app = RuntimeEnvironment.getApplication()
        // The phone's clock shows today's date (Robolectric's starts in 1970), as the app's own
        // System.currentTimeMillis() does: DateUtils.isToday reads the phone's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // A fixed, non-empty ANDROID_ID, so every read of it gives the same string on every run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0000f00d")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The only transport on these capabilities is Wi-Fi, so a check of the active network for
        // TRANSPORT_WIFI returns true.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The capabilities are tied to connectivity.activeNetwork, the network the app sees when
        // it asks for the active one.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // The app starts in the background, with a new streak countdown: ProcessLifecycleOwner follows
        // the activities of a JVM's first test only, so tests move it to STARTED and back themselves.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // Reflection writes null into the private static field, so the next access to
        // StreakManager builds a new instance; a null receiver is accepted only because the field
        // is static.
        StreakManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Screens of earlier tests, never destroyed, stop counting this test's sessions.
        LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.set(AppVisibility.inForeground, SafeIterableMap<Any, Any>())
        // commit() writes at once, so the clear is done before the startup code below reads any
        // preference.
        AppPreferences.preferences.edit().clear().commit()
        StandInTv.reset()
        DiscoverTvManager.Lifecycle.destroy() // its listeners would outlive the screens of an earlier test
        // InitializationProvider runs the androidx Initializers in its onCreate; it comes last so
        // they see the reset state, and the authority is the one the app's manifest gives.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.caltavex.lgremoteapp.androidx-startup")
    }
}
