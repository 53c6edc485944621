/*
 * Walks the onboarding screens by hand under Robolectric. Each step builds an activity, clicks in
 * it, idles the main looper and then builds whatever activity the app started next. The one in
 * front is kept in `front`, so that next() can pause and stop it. A result from the PIN screen is
 * handed back to the find-TV screen by closed(), which has to run after the PIN activity finishes
 * and before the next screen is checked. Assertions read both the views and what StandInTv
 * recorded: whether a PIN is shown, whether the TV is paired, and its log.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.TestPhone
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.StandInTv
import unnamed.AppPreferences
import unnamed.DeviceStore
import java.time.Duration

/** Onboarding's find-TV and PIN screens against the stand-in TV. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingFindTVActivityTest {

    private lateinit var tv: StandInTv
    /**
     * The controller of the screen now resumed, null before any screen is built; next() and
     * closed() replace it.
     */
    private var front: ActivityController<out Activity>? = null
    /**
     * Set by openFindTv() or by next(); closed() and listed() read it, so one of those must run
     * first.
     */
    private lateinit var find: ActivityController<OnBoardingFindTVActivity>

    @Before
    fun firstRun() {
        TestPhone.start()
        // The first TV of the default set; these tests expect at least one.
        tv = StandInTv.all()[0]
    }

    /**
     * idleFor moves the paused main looper's clock forward by millis and runs every task due by
     * then, so delayed posts fire without a real wait.
     */
    private fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Builds the screen the app started last; the one in front goes to the background, as on a phone. */
    private fun <T : Activity> next(type: Class<T>): ActivityController<T> {
        // nextStartedActivity takes the oldest start the application recorded, so each call uses
        // up one start; when nothing was started it returns null and the line below fails.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // The ?. chain skips the pause and stop when no screen has been built yet.
        front?.pause()?.stop()
        // The recorded intent is passed in so its extras reach the new screen; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().also { front = it; idle() }
    }

    private fun openFindTv() {
        find = Robolectric.buildActivity(OnBoardingFindTVActivity::class.java).setup().also { front = it; idle() }
    }

    /** The PIN screen has closed: its result goes back to the find-TV screen, which comes to the front. */
    private fun closed(pin: Activity) {
        assertTrue(pin.isFinishing)
        // The intent the find screen started for a result; receiveResult matches it to its request
        // code, so the find screen's result handler gets the PIN screen's result code.
        val request = shadowOf(find.get()).nextStartedActivityForResult.intent
        shadowOf(find.get()).receiveResult(request, shadowOf(pin).resultCode, null)
        // next() paused and stopped the find screen, so it is started and resumed again and
        // becomes `front`.
        find.start().resume().also { front = it; idle() }
    }

    private fun typePin(pin: Activity, code: String) {
        pin.findViewById<EditText>(R.id.edtInput).setText(code)
        pin.findViewById<View>(R.id.btnVerify).performClick()
        idle()
    }

    private fun listed(): List<String> {
        val list = find.get().findViewById<RecyclerView>(R.id.recyclerDevices)
        // A RecyclerView has no child rows until it is measured and laid out; 1000 by 1000 pixels
        // gives room for the rows, and childCount counts only the rows that fit.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtDevice).text.toString() }
    }

    @Test
    fun pairsTheFoundTvAndOpensTheRemote() {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup().also { front = it; idle() }
        next(WelcomeActivity::class.java).get().findViewById<View>(R.id.btnContinue).performClick()
        next(OnBoardingTvOnActivity::class.java).get().findViewById<View>(R.id.btnContinue).performClick()
        find = next(OnBoardingFindTVActivity::class.java)
        // Exactly one TV is found, listed under its name.
        assertEquals(listOf(tv.name), listed())
        // The found TV gets a pairing request by itself: the user leaves that PIN screen and taps the TV.
        next(CodeVerificationActivity::class.java).get().onBackPressedDispatcher.onBackPressed()
        // front is the PIN screen that next() just built.
        closed(front!!.get())
        // Row 0 is the only TV; tapping it sends a new pairing request, which the TV answers by
        // showing its PIN.
        find.get().findViewById<RecyclerView>(R.id.recyclerDevices).getChildAt(0).performClick()
        idle()
        assertTrue(tv.pinShown)

        val pin = next(CodeVerificationActivity::class.java).get()
        typePin(pin, tv.pin)
        closed(pin)
        // A correct PIN pairs the TV, saves it as the current device, marks onboarding done
        // through the welcomeScreen flag and opens the remote.
        assertTrue(tv.paired)
        assertEquals(tv.id, DeviceStore.currentDevice()?.id)
        assertTrue(AppPreferences.preferences.getBoolean("welcomeScreen", false))
        next(LGRemoteActivity::class.java)
    }

    @Test
    fun aTvPairedBeforeIsSavedWithoutAPin() {
        // Set before the screen opens, so the TV connects without asking for a PIN.
        tv.paired = true
        openFindTv()
        assertEquals(tv.id, DeviceStore.currentDevice()?.id)
        next(LGRemoteActivity::class.java)
    }

    @Test
    fun wrongPinShowsTheErrorAndSavesNothing() {
        openFindTv()
        val pin = next(CodeVerificationActivity::class.java).get()
        // A code the TV does not accept: the error toast is shown and the screen's result still
        // goes back through closed().
        typePin(pin, "00000000")
        assertEquals("Incorrect input, Please try again.", ShadowToast.getTextOfLatestToast())
        closed(pin)
        assertFalse(tv.paired)
        assertNull(DeviceStore.currentDevice())
        // No screen follows a wrong PIN.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun emptyPinIsRefused() {
        openFindTv()
        val pin = next(CodeVerificationActivity::class.java).get()
        // The empty code is refused on the phone: the PIN screen stays open, the TV still shows
        // its PIN and no "pairing key" entry reaches its log.
        typePin(pin, "")
        assertEquals(
            "Please enter the authentication code which is displayed on your smart TV.",
            ShadowToast.getTextOfLatestToast()
        )
        assertFalse(pin.isFinishing)
        assertTrue(tv.pinShown)
        assertTrue(tv.log().none { it.startsWith("pairing key") })
    }

    @Test
    fun cantFindSearchesAgain() {
        // With the only TV off, discovery finds nothing; 30 s of looper time lets the search give
        // up and show txtNoData.
        tv.powerOff()
        openFindTv()
        idle(30_000)
        assertEquals(View.VISIBLE, find.get().findViewById<View>(R.id.txtNoData).visibility)
        find.get().findViewById<View>(R.id.btnFind).apply { assertTrue(isShown) }.performClick()
        idle()
        // The !! fails the test when the sheet is not open.
        val sheet = find.get().supportFragmentManager.findFragmentByTag("CantFindBottomSheet")!!
        // The TV is switched on before Search again, so the second search finds it and the sheet
        // is dismissed.
        tv.powerOn("test")
        sheet.requireView().findViewById<View>(R.id.searchAgainButton).performClick()
        idle()
        assertNull(find.get().supportFragmentManager.findFragmentByTag("CantFindBottomSheet"))
        assertEquals(listOf(tv.name), listed())
    }
}
