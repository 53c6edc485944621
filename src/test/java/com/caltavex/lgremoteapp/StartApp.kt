/*
 * A single Robolectric test that follows the app's start-up chain: it starts each activity with
 * the intent the previous one fired, lets the main looper run, then records what the screen shows.
 * Nothing is asserted; the output is printed lines and PNG files.
 */
package com.caltavex.lgremoteapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInTv
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app the way Android would, with Robolectric as its host: the phone is on Wi-Fi, the
 * default stand-in TV is on, Controller starts, then the manifest's launcher activity; the main
 * looper runs on, and each screen an activity hands on to is started in turn. Every screen reached
 * is printed (its activity, visible texts and clickable view ids) and drawn to target/screens/.
 * Run it with `mvn -q test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        TestPhone.start()

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // At most 10 screens are visited, so activities that keep starting each other cannot loop
        // forever.
        while (intent != null && screen < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup() takes the activity through create, start, post-create, resume and becoming
            // visible.
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Advances the paused main looper by 3 seconds and runs whatever was posted to fall
            // due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            print(++screen, activity)
            // Returns and removes the next intent the app started; it is null when there is none,
            // which ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
        StandInTv.all().forEach { println("TV ${it.name}: ${it.log()}") }
    }

    private fun print(screen: Int, activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        val clickable = ArrayList<String>()
        fun walk(view: View) {
            // isShown also checks ancestors, so views inside hidden parents are skipped.
            if (!view.isShown) return
            if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
            if (view.isClickable && view.id != View.NO_ID) {
                // A view id with no resource entry makes getResourceEntryName throw, and
                // runCatching drops that id.
                runCatching { activity.resources.getResourceEntryName(view.id) }.getOrNull()?.let { clickable.add(it) }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        println("Screen $screen: ${activity.javaClass.simpleName}")
        println("  texts: $texts")
        println("  clickable: $clickable")
        // A screen that was never laid out has zero size, and createBitmap rejects zero
        // dimensions.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            // Drawing real pixels needs the NATIVE graphics mode set on the class.
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: $file")
        }
    }
}
