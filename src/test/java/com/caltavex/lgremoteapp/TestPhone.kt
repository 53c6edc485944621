package com.caltavex.lgremoteapp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.startup.InitializationProvider
import com.connectsdk.discovery.DiscoveryManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInTv
import unnamed.AppPreferences

/** The phone the app runs on under Robolectric, as StartApp and the tests set it up. */
object TestPhone {

    /**
     * A phone on Wi-Fi, with an Android id, the stand-in TVs fresh and on, and the app's process
     * started. The app's preferences are cleared: the objects that hold them outlive each test's
     * application, as they would not outlive a new install.
     */
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0000f00d")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        AppPreferences.preferences.edit().clear().commit()
        StandInTv.reset()
        DiscoveryManager.destroy() // its listeners would outlive the activities of an earlier test
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.caltavex.lgremoteapp.androidx-startup")
    }
}
