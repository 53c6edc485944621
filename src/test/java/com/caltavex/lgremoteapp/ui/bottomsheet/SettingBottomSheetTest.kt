/*
 * Builds LGRemoteActivity directly, with three StandInTv TVs configured through the standin.tvs
 * property: the TV in use, a saved TV now at a new address, and one never paired. It then opens
 * the settings sheet and follows it into the device, MAC, reduce-ads, help-center and bug-report
 * flows. The property has to be set before TestPhone.start resets the TVs, and it is cleared in
 * @After so later test classes get the default TVs. Waits are looper idles sized for each step,
 * except for the logger, which writes on its own thread and is polled.
 */
package com.caltavex.lgremoteapp.ui.bottomsheet

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.TestPhone
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.caltavex.lgremoteapp.ui.activity.CodeVerificationActivity
import com.caltavex.lgremoteapp.ui.activity.HelpCenterActivity
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity
import com.caltavex.lgremoteapp.ui.activity.OnBoardingTvOnActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInTv
import unnamed.AppPreferences
import unnamed.DeviceStore
import unnamed.FirebaseCore
import unnamed.MacAddressBottomSheet
import unnamed.RemoteConfigRegistry
import unnamed.TvDeviceBottomSheet

/** The settings sheet, opened from the remote screen, and the sheets and screens it leads to. */
@RunWith(RobolectricTestRunner::class)
class SettingBottomSheetTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openSettings(); every other helper that reads it has to run after that.
     */
    private lateinit var remote: LGRemoteActivity

    @Before
    fun phone() {
        // The TV in use, a saved TV now at another address, and a TV never paired.
        System.setProperty(
            "standin.tvs",
            "name=Living room,ip=127.0.0.21,paired=true;name=Bedroom,ip=127.0.0.22,paired=true;name=Kitchen,ip=127.0.0.23"
        )
        TestPhone.start()
        AppPreferences.preferences.edit().putBoolean("welcomeScreen", true).commit()
        DeviceStore.saveDevice(tv("127.0.0.22", "127.0.0.99", "Bedroom (old)"))
        DeviceStore.switchCurrentDevice(tv("127.0.0.21", "127.0.0.21", "Living room"))
    }

    @After
    fun defaultTvs() {
        System.clearProperty("standin.tvs")
    }

    /**
     * The id is "standin-" plus the TV's configured address, the form the tests expect the chosen
     * device's id to take.
     */
    private fun tv(standInIp: String, ip: String, name: String) =
        RemoteDevice().apply { id = "standin-$standInIp"; ipAddress = ip; friendlyName = name; serviceId = "webOS TV" }

    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The remote screen, connected to its TV, with the settings sheet open. */
    private fun openSettings(): SettingBottomSheet {
        remote = Robolectric.buildActivity(LGRemoteActivity::class.java).setup().get()
        // Three seconds of looper time for the remote to connect before settings opens.
        idle(3000)
        remote.binding.btnSettings.performClick()
        idle()
        return remote.supportFragmentManager.findFragmentByTag("SettingBottomSheet") as SettingBottomSheet
    }

    private fun openDeviceSheet(): TvDeviceBottomSheet {
        openSettings().binding!!.txtManageDevice.performClick()
        // Two seconds for discovery to fill the sheet's lists.
        idle(2000)
        return remote.supportFragmentManager.findFragmentByTag("TvDeviceBottomSheet") as TvDeviceBottomSheet
    }

    private fun tap(list: RecyclerView, position: Int) {
        // The list is measured and laid out at 1000 by 2000 so its holders exist; the 3 s idle
        // covers the connection that a tap starts.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(3000)
    }

    private fun started(activity: Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()

    /**
     * first throws when no TV has that name.
     */
    private fun log(name: String) = StandInTv.all().first { it.name == name }.log()

    @Test
    fun hapticsSwitchChangesThePreference() {
        val switch = openSettings().binding!!.switchHaptic
        // Haptics are on after the preferences are cleared; each tap flips the preference.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(AppPreferences.isHapticEnable)
        switch.performClick()
        assertTrue(AppPreferences.isHapticEnable)
    }

    @Test
    fun reduceAdsAsksOnceThenSaysItIsOn() {
        // With reduce-ads enabled the first tap offers the dialog.
        AppPreferences.preferences.edit().putBoolean("is_reduce_ads_enable", true).commit()
        openSettings().binding!!.txtReduceAds.performClick()
        idle()
        assertNotNull(remote.supportFragmentManager.findFragmentByTag("ReduceAdsDialogFragment"))

        // With is_ad_reduced set, as after accepting, a fresh settings sheet only toasts and stays
        // open.
        AppPreferences.preferences.edit().putBoolean("is_ad_reduced", true).commit()
        remote.binding.btnSettings.performClick()
        idle()
        val settings = remote.supportFragmentManager.findFragmentByTag("SettingBottomSheet") as SettingBottomSheet
        settings.binding!!.txtReduceAds.performClick()
        idle()
        assertEquals("You've already turned on \"Reduce Ads\" for this session.", ShadowToast.getTextOfLatestToast())
        assertTrue(settings.isAdded)
    }

    @Test
    fun helpCenterQuestionsOpenAndClose() {
        openSettings().binding!!.txtHelpCenter.performClick()
        // The help screen is built from the start the remote recorded.
        val help = Robolectric.buildActivity(HelpCenterActivity::class.java, shadowOf(remote).nextStartedActivity).setup().get()
        val list = help.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out again before each read, since opening an answer changes the row's
        // height.
        fun answer(): Int {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 3000)
            return list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.txtDescription).visibility
        }
        assertEquals(View.GONE, answer())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layoutTitle).performClick()
        assertEquals(View.VISIBLE, answer())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layoutTitle).performClick()
        assertEquals(View.GONE, answer())
    }

    @Test
    fun savedTvSeenAgainIsUpdatedAndSwitchedTo() {
        val sheet = openDeviceSheet()
        val bedroom = DeviceStore.queryByCurrent(false)!!.build().find().single()
        assertEquals("127.0.0.22" to "Bedroom", bedroom.ipAddress to bedroom.friendlyName)
        val row = sheet.binding!!.deviceRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bedroom", row.findViewById<TextView>(R.id.txtDevice).text.toString())
        // Found: only the TV never paired. The TV in use and the saved one are not offered again.
        assertEquals(1, sheet.discoveredAdapter!!.itemCount)

        // Tapping the saved row switches to it: Bedroom connects, Living room is disconnected and
        // the sheet closes.
        tap(sheet.binding!!.deviceRecyclerView, 0)
        assertEquals("standin-127.0.0.22", DeviceStore.currentDevice()!!.id)
        assertTrue(log("Bedroom").contains("client connected"))
        assertTrue(log("Living room").contains("client disconnected"))
        assertNull(remote.supportFragmentManager.findFragmentByTag("TvDeviceBottomSheet"))
    }

    @Test
    fun foundTvIsPairedWithItsPinAndBecomesCurrent() {
        // Row 0 of the found list is Kitchen, the only TV offered; tapping it opens the PIN
        // screen.
        tap(openDeviceSheet().binding!!.discoveredRecyclerView, 0)
        val pinScreen = shadowOf(app).nextStartedActivity
        assertEquals(CodeVerificationActivity::class.java.name, pinScreen.component!!.className)

        val pin = Robolectric.buildActivity(CodeVerificationActivity::class.java, pinScreen).setup().get()
        pin.findViewById<EditText>(R.id.edtInput).setText("12345678")
        pin.findViewById<View>(R.id.btnVerify).performClick()
        idle(3000)
        // Kitchen becomes current and is stored next to the other two, three devices in all.
        assertEquals("standin-127.0.0.23", DeviceStore.currentDevice()!!.id)
        assertEquals(3, DeviceStore.box!!.all.size)
        assertTrue(log("Kitchen").containsAll(listOf("pairing key 12345678: paired", "client connected")))
    }

    @Test
    fun turnOnOpensTheTurnOnScreenOnce() {
        // Turn on closes the device sheet and starts the TV-on screen.
        openDeviceSheet().binding!!.turnOnButton.performClick()
        idle()
        assertNull(remote.supportFragmentManager.findFragmentByTag("TvDeviceBottomSheet"))
        val turnOnScreen = OnBoardingTvOnActivity::class.java.name
        assertTrue(started(remote).contains(turnOnScreen))
        // A remote screen opened later, as after pairing from that screen, does not open it again.
        val later = Robolectric.buildActivity(LGRemoteActivity::class.java).setup().get()
        idle()
        // A remote screen built later starts no TV-on screen.
        assertFalse(started(later).contains(turnOnScreen))
    }

    @Test
    fun macAddressNeedsTwelveHexDigitsAndIsStoredOnTheCurrentTv() {
        openSettings().binding!!.txtMacAddress.performClick()
        idle()
        val sheet = remote.supportFragmentManager.findFragmentByTag("MacAddressBottomSheet") as MacAddressBottomSheet
        // Six hex digits are refused with a toast and the current TV's MAC is left unchanged.
        sheet.binding.edtInput.setText("a0b1c2")
        sheet.binding.btnApply.performClick()
        idle()
        assertEquals("Please valid TV mac address", ShadowToast.getTextOfLatestToast())
        assertEquals("", DeviceStore.currentDevice()!!.wifiMac)

        // Twelve hex digits are stored upper-case in colon pairs: a0b1c2d3e4ff becomes
        // A0:B1:C2:D3:E4:FF, and the turn-on sheet follows.
        sheet.binding.edtInput.setText("a0b1c2d3e4ff")
        sheet.binding.btnApply.performClick()
        idle()
        assertEquals("A0:B1:C2:D3:E4:FF", DeviceStore.currentDevice()!!.wifiMac)
        assertNotNull(remote.supportFragmentManager.findFragmentByTag("TurnOnTvSheet"))
    }

    @Test
    fun bugReportWithLoggingOnAttachesTheAppLog() {
        // The remote config turns the app's log on.
        FirebaseCore.getInstance().get(RemoteConfigRegistry::class.java).get("firebase")
            .defaultConfigsCache.snapshot!!.configs.put("is_enable_app_log", "true")
        // Settings opens after the log flag is set, so its start is logged.
        val settings = openSettings()
        // The log is written on the logger's own thread.
        val logs = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Logger")
        // Polls for up to 5 s until the Logger directory holds exactly one file with the line;
        // listFiles() is null while the directory is missing, and single() throws if there are
        // several files.
        val deadline = System.currentTimeMillis() + 5000
        while (logs.listFiles()?.single()?.readText()?.contains("SettingBottomSheet Started") != true) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }

        settings.binding!!.txtReportBug.performClick()
        // The chooser's EXTRA_INTENT holds the mail intent.
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The mailto address is carried as the mail intent's selector.
        assertEquals("mailto:Support@app.example", mail.selector!!.dataString)
        val attached = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        // A FileProvider registered under the app's authority with grantUriPermissions, so that
        // the attached content URI can be opened below.
        val provider = ProviderInfo().apply { authority = "com.caltavex.lgremoteapp.provider"; grantUriPermissions = true }
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
        val text = app.contentResolver.openInputStream(attached)!!.reader().readText()
        // The file's text doubles as the failure message.
        assertTrue(text, text.contains("SettingBottomSheet: SettingBottomSheet Started"))
    }
}
