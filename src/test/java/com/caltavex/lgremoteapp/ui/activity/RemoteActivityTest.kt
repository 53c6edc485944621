/*
 * Each test starts with a paired TV already saved as the current device. It launches the splash
 * screen and builds the remote screen that the splash started, taps its controls, and checks what
 * StandInTv recorded: its log, keys, volume, mute, pointer, typed text and foreground app. Before
 * TestPhone.start, the system properties wol.address and wol.port are set to a loopback address
 * and a port that was just free. Work that runs on other threads, such as reconnecting or waking
 * the TV, is waited for with await(); everything else only needs idle().
 */
package com.caltavex.lgremoteapp.ui.activity

import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.TestPhone
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.caltavex.lgremoteapp.ui.bottomsheet.SettingBottomSheet
import java.net.DatagramSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInTv
import unnamed.AppData
import unnamed.AppListAdapter
import unnamed.AppPreferences
import unnamed.AppsBottomSheet
import unnamed.DeviceStore
import unnamed.KeyboardInput
import unnamed.LGApp
import unnamed.LgRemoteHelper
import unnamed.NumpadBottomSheetFragment
import unnamed.RemoteActivity
import unnamed.ShowDialogFragment

/** The remote screens, from the app's start with a saved TV, against the stand-in TV. */
@RunWith(RobolectricTestRunner::class)
class RemoteActivityTest {
    private lateinit var tv: StandInTv

    @Before
    fun savedTv() {
        System.setProperty("wol.address", "127.0.0.2")
        // Port 0 asks the system for any free UDP port; use closes the socket, so only the number
        // is kept, and the port can be taken again in the meantime.
        System.setProperty("wol.port", DatagramSocket(0).use { it.localPort }.toString())
        TestPhone.start()
        tv = StandInTv.all()[0]
        // Already paired, so connecting needs no PIN.
        tv.paired = true
        // With welcomeScreen set the splash routes to a remote screen, not to Welcome.
        AppPreferences.preferences.edit().putBoolean("welcomeScreen", true).commit()
        // The saved device copies the TV's id, address, name and service, so it matches the TV
        // that discovery and connection report.
        val saved = RemoteDevice().apply { id = tv.id; ipAddress = tv.ip; friendlyName = tv.name; serviceId = tv.service }
        DeviceStore.saveDevice(saved)
        DeviceStore.switchCurrentDevice(saved)
    }

    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Reconnection and Wake-on-LAN work on other threads: idles until [done] or 10 s. */
    private fun await(done: () -> Boolean) {
        // Each pass advances the looper 100 ms and sleeps 20 ms of real time so other threads can
        // progress; the loop ends when done() holds or after 10 s of wall time, and the final
        // assert then fails with the timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle(100)
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** Starts the app as its launcher does; the splash screen hands on to the remote [screen]. */
    private fun <T : RemoteActivity> start(screen: Class<T>): T {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Checks the splash's choice of remote, normal or premium, before the screen is built from
        // its intent.
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
    }

    /**
     * The cast fails when no fragment with tag "xc0" is shown, so it is called only after a dialog
     * is expected.
     */
    private fun dialog(remote: RemoteActivity) = remote.supportFragmentManager.findFragmentByTag("xc0") as ShowDialogFragment

    @Test
    fun reconnectsAndKeysReachTheTv() {
        val remote = start(LGRemoteActivity::class.java)
        // prepareTv asked the TV for its MACs (kept with the saved TV) and its apps.
        assertEquals(listOf("client connected", "request luna://com.webos.service.connectionmanager/getinfo", "request launch points"), tv.log())
        // The MAC the TV reported is stored on the current device.
        assertEquals(tv.wiredMac, DeviceStore.currentDevice()!!.wiredMac)
        assertEquals(listOf("netflix", "youtube", "spotify"), remote.streamingApps.map { it.lgApp.appId })
        // The keys are on screen above the banner; the hidden keyboard key's label is hidden with it.
        assertTrue(remote.binding.btnPower.getGlobalVisibleRect(Rect()))
        // Child 1 of the keyboard key's parent is the label hidden with it.
        assertFalse((remote.binding.btnKeyboard.parent as ViewGroup).getChildAt(1).isShown)

        remote.binding.btnVolIncrease.performClick()
        remote.binding.btnUp.performClick()
        remote.binding.btnEnter.performClick()
        remote.binding.btnNumpad.performClick()
        idle()
        val numpad = remote.supportFragmentManager.findFragmentByTag("NumpadBottomSheetFragment") as NumpadBottomSheetFragment
        numpad.binding!!.button5.performClick()
        idle()
        // One volume-up press is expected to leave the volume at 11; the volume press does not
        // appear in tv.keys, while the arrow, enter and numpad keys do, in the order pressed.
        assertEquals(11, tv.volume)
        assertEquals(listOf("UP", "ENTER", "NUM_5"), tv.keys)
    }

    @Test
    fun muteFollowsTheTv() {
        val remote = start(LGRemoteActivity::class.java)
        // The TV mutes itself; the app follows that state, so the next tap on mute sends unmute
        // and the TV ends unmuted.
        tv.mute(true)
        idle()
        remote.binding.btnMute.performClick()
        idle()
        assertEquals(false, tv.muted)
    }

    @Test
    fun powerOffThenWakeOnLanAndReconnect() {
        val remote = start(LGRemoteActivity::class.java)
        remote.binding.btnPower.performClick()
        // First press: the TV goes off and the helper drops its connection.
        await { !tv.isOn() && LgRemoteHelper.connectedDevice == null }
        remote.binding.btnPower.performClick()
        // Second press: the phone wakes the TV by Wake-on-LAN and reconnects on another thread;
        // the volume key then works again.
        await { LgRemoteHelper.connectedDevice?.isConnected == true }
        assertTrue(tv.log().any { it.startsWith("power on (wake-on-lan") })
        remote.binding.btnVolIncrease.performClick()
        idle()
        assertEquals(11, tv.volume)
    }

    @Test
    fun aTvThatIsOffAsksToConnectThenForAMac() {
        // The TV is off from the start, so the remote never connects and never learns a MAC.
        tv.powerOff()
        val remote = start(LGRemoteActivity::class.java)
        remote.binding.btnVolIncrease.performClick()
        idle()
        assertEquals(remote.getString(R.string.please_connect_with_your_tv), dialog(remote).message)
        dialog(remote).dismiss()
        idle()
        remote.binding.btnPower.performClick()
        await { remote.supportFragmentManager.findFragmentByTag("xc0") != null }
        assertEquals("Mac Address is required!", dialog(remote).title)
        // Only the TV's own power-off entry is in its log: the phone never connected.
        assertEquals(listOf("power off"), tv.log())
    }

    @Test
    fun settingsAskForTheMacUntilTheTvGivesIt() {
        // Opens settings on the given remote and returns the visibility of its MAC row.
        fun macRow(remote: LGRemoteActivity): Int {
            remote.binding.btnSettings.performClick()
            idle()
            return (remote.supportFragmentManager.findFragmentByTag("SettingBottomSheet") as SettingBottomSheet).binding!!.txtMacAddress.visibility
        }
        tv.powerOff()
        // With the TV off no MAC is known, so the row asking for it is shown.
        assertEquals(View.VISIBLE, macRow(start(LGRemoteActivity::class.java)))
        tv.powerOn("test")
        // A second launch with the TV on gets the MACs at connect, so the row is gone.
        assertEquals(View.GONE, macRow(start(LGRemoteActivity::class.java)))
    }

    @Test
    fun shortcutsLaunchAnAppOrItsStorePage() {
        val remote = start(LGRemoteActivity::class.java)
        // Netflix is installed, so it is launched.
        remote.binding.btnNetflix.performClick()
        idle()
        assertEquals("netflix", tv.foregroundApp)
        // Prime Video is not on the TV, under either of its ids.
        remote.binding.btnPrimeVideo.performClick()
        idle()
        assertEquals(StandInTv.APP_STORE, tv.foregroundApp)
        // Prime Video is missing, so the TV's app store opens on its page.
        assertEquals("amazon", tv.storePage)
    }

    @Test
    fun touchpadMovesAndClicks() {
        // Premium, so the splash routes to the premium remote that has the touchpad.
        AppPreferences.setUserPremium(true)
        val remote = start(LGPremiumRemoteActivity::class.java)
        remote.binding.trackPadButton.performClick()
        val pad = remote.binding.cardTrackPad
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState), with x and y in the
        // pad's own coordinates.
        fun touch(action: Int, x: Float, y: Float) = pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // A drag of 20 right and 30 down, then a tap in place: the pointer moves right and further
        // down (30 > 20), and only the tap counts as a click.
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(MotionEvent.ACTION_MOVE, 120f, 130f)
        touch(MotionEvent.ACTION_UP, 120f, 130f)
        touch(MotionEvent.ACTION_DOWN, 120f, 130f)
        touch(MotionEvent.ACTION_UP, 120f, 130f)
        idle()
        assertTrue(tv.pointerX > 0 && tv.pointerY > tv.pointerX)
        assertEquals(1, tv.clicks)

        // A drag straight sideways moves the pointer along its axis and is no click.
        val (x, y) = tv.pointerX to tv.pointerY
        // A drag of 30 right and 0 down moves only X, and the click count stays at 1.
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(MotionEvent.ACTION_MOVE, 130f, 100f)
        touch(MotionEvent.ACTION_UP, 130f, 100f)
        idle()
        assertTrue(tv.pointerX > x && tv.pointerY == y)
        assertEquals(1, tv.clicks)
    }

    @Test
    fun typedTextReachesTheTv() {
        AppPreferences.setUserPremium(true)
        val remote = start(LGPremiumRemoteActivity::class.java)
        remote.binding.keyboardButton.performClick()
        idle()
        // Edits are sent as they happen: "hello", one character deleted, "p" appended, so the TV
        // holds "hellp".
        val field = (remote.supportFragmentManager.findFragmentByTag("KeyboardInput") as KeyboardInput).binding!!.edtInput.text!!
        field.append("hello")
        field.delete(field.length - 1, field.length)
        field.append("p")
        idle()
        assertEquals("hellp", tv.text)
    }

    @Test
    fun selectorLaunchesAnAppFromTheTvsList() {
        // Added to the TV's apps before launch, so the app list fetched at connect includes it.
        tv.apps["tubi"] = "Tubi"
        AppPreferences.setUserPremium(true)
        val remote = start(LGPremiumRemoteActivity::class.java)
        remote.binding.appSelectorButton.performClick()
        idle()
        val list = (remote.supportFragmentManager.findFragmentByTag("AppsBottomSheet") as AppsBottomSheet).binding.appList
        // Looked up by appId, since the row's position in the list depends on the other apps.
        val tubi = (list.adapter as AppListAdapter).items.indexOfFirst { it.lgApp.appId == "tubi" }
        list.findViewHolderForAdapterPosition(tubi)!!.itemView.findViewById<android.view.View>(R.id.btnAppIcon).performClick()
        idle()
        assertEquals("tubi", tv.foregroundApp)

        // The row, bound to a fetched icon (a file here, so that no load reaches a later test's
        // TV) and then to a bundled one, drops that load and gets its padding back.
        val adapter = list.adapter as AppListAdapter
        val row = list.findViewHolderForAdapterPosition(tubi)!!
        val icon = row.itemView.findViewById<View>(R.id.btnAppIcon)
        // An item whose icon is a file URL, bound to the tubi row.
        adapter.items[tubi] = AppData(LGApp(0, 0, "tubi", "Tubi", "file:///tubi.png", "tubi"))
        adapter.onBindViewHolder(row, tubi)
        assertEquals(0, icon.paddingLeft)
        // The same holder is bound again to the first item with a bundled icon (icon != 0); the
        // padding comes back and the Glide target tag is cleared.
        adapter.onBindViewHolder(row, adapter.items.indexOfFirst { it.lgApp.icon != 0 })
        assertEquals(remote.resources.getDimensionPixelSize(R.dimen.app_icon_padding), icon.paddingLeft)
        assertNull(icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
    }
}
