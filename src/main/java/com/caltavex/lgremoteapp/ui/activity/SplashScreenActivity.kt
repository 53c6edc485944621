/*
 * Shows the launch screen. onCreate first sends the ad SDK's test-device ids, then calls initViews
 * directly. initViews resets the ad-reduction flag, lets content draw under a transparent status
 * bar, and posts TaskRunnable2 to run one second later on the main thread.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.util.ArrayList
import unnamed.AdTestDevices
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.TaskRunnable2

class SplashScreenActivity : BaseActivity() {


    override fun initViews() {

        val preferences = AppPreferences.preferences
        val editor = preferences.edit()
        // The ad-reduction flag is written as false on every launch, so it never survives into a
        // new session; apply saves it asynchronously.
        editor.putBoolean("is_ad_reduced", false)
        editor.apply()

        val window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Content is laid out behind the status bar, which is made transparent below, so the
        // splash fills the screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        val runnable = TaskRunnable2(this, 3)
        val mainLoop = Looper.getMainLooper()

        if (mainLoop != null) {
            // TaskRunnable2 runs 1000 ms later on the main thread.
            Handler(mainLoop).postDelayed(runnable, 1000)
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val deviceIdList = ArrayList<String>()

        // A null list gives an empty test-device configuration, not an error.
        val testDeviceIds: List<String>? = AdTestDevices.testDeviceIds

        deviceIdList.clear()

        if (testDeviceIds != null) {
            deviceIdList.addAll(testDeviceIds)
        }

        // The configuration is set before initViews, which comes next, so it is in place before
        // anything scheduled there runs.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(deviceIdList).build())

        initViews()
    }
}
