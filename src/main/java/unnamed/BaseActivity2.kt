/*
 * Base activity shared by the app's screens. It counts button presses to schedule an ad load on
 * the main thread, builds a bug-report email that can attach log files, and offers toast helpers
 * that can be called from any thread. onCreate creates the activity result launcher. The View
 * overload of setContentView calls the subclass's initViews right after the view is set. Premium
 * status and thresholds come from AppPreferences.
 */
package unnamed

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.caltavex.lgremoteapp.Controller
import com.google.android.gms.ads.rewarded.RewardedAd

import java.io.File

abstract class BaseActivity2 : AppCompatActivity() {

    var progressHud: com.kaopiz.kprogresshud.KProgressHUD? = null
    /**
     * Gives the concrete subclass's name at runtime, because javaClass is the class of the
     * instance.
     */
    val simpleClassName: String = javaClass.simpleName
    var buttonClickCount = 0
    /**
     * Bound to the main looper, so adRunnable runs on the UI thread whichever thread posts it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val adRunnable: AdLoadRunnable = AdLoadRunnable(this, 0)
    var resultLauncher: ActivityLauncher<Intent, ActivityResult>? = null
    var rewardedAd: RewardedAd? = null

    /**
     * Only non-premium users are counted. Once the count reaches the ad_load_button_click
     * preference (default 11), every further call cancels any pending adRunnable and posts it
     * again one second later. With the default, taps one to ten do nothing, and rapid taps from
     * the eleventh on keep pushing the single load back.
     */
    fun scheduleAdLoad() {
        if (!AppPreferences.isUserPremium) {
            ++buttonClickCount
            "increaseBtnCount : $buttonClickCount"
            if (buttonClickCount >= AppPreferences.preferences.getInt(
                    "ad_load_button_click", 11
                )
            ) {
                mainHandler.removeCallbacks(adRunnable)
                mainHandler.postDelayed(adRunnable, 1000)
            }
        }
    }

    /**
     * The ACTION_SENDTO mailto selector limits the chooser to email apps, while the
     * ACTION_SEND_MULTIPLE intent carries the content. The subject, device details and log
     * attachments are added only when is_enable_app_log is true; otherwise only the recipient is
     * set.
     */
    fun sendBugReportMail() {
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        selectorIntent.data = Uri.parse("mailto:Support@app.example")
        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("Support@app.example"))
        if (AppPreferences.preferences.getBoolean("is_enable_app_log", false)) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Remote app - issue report")
            var emailBody =
                "Issue Description:\n\n\nWhat is your TV Model?\n\nWhat is your TV OS?\n\n"
            val brand = "Mobile Device : " + Build.BRAND + " " + Build.MODEL + "\n"
            val androidVersion = "OS Version : " + Build.VERSION.RELEASE + "\n"
            val phoneSdk = "SDK Version : " + Build.VERSION.SDK_INT + "\n\n"
            emailBody = emailBody + "Mobile Information\n" + brand + androidVersion + phoneSdk
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)
            // Lets the receiving mail app read the content URIs attached below.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uris = ArrayList<Uri?>()
            //convert from paths to Android friendly Parcelable Uri"s
            val path =
                Controller.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + "/Logger/"
            val directory = File(path)
            // Creates the Logger folder if it is absent; an empty folder gives an empty attachment
            // list.
            directory.mkdirs()
            if (directory.exists()) {
                File(path).listFiles()?.forEach { file ->
                    if (file.isFile) {
                        val fileIn = File(file.path)
                        // Each regular file is shared as a FileProvider content URI rather than a
                        // raw file path.
                        val uri = FileProvider.getUriForFile(
                            this, "com.caltavex.lgremoteapp.provider", fileIn
                        )
                        uris.add(uri)
                    }
                }
            }
            emailIntent.putExtra(Intent.EXTRA_STREAM, uris)
        }
        emailIntent.selector = selectorIntent
        startActivity(Intent.createChooser(emailIntent, "Send Bug Report Mail..."))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If creating the launcher throws, the error is printed and resultLauncher stays null.
        try {
            resultLauncher = ActivityLauncher(this, PassThroughIntentContract())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * initViews runs after super.setContentView, so views are already attached when subclasses
     * look them up.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        initViews()
    }

    abstract fun initViews()

    val orientation: Int
        get() = resources.configuration.orientation

    val isLandscape: Boolean
        get() = orientation == Configuration.ORIENTATION_LANDSCAPE

    fun showMessage(text: String?) {
        // Skipped once the activity is finishing. runOnUiThread lets worker threads call it.
        if (isFinishing) return
        runOnUiThread { Toast.makeText(this, text, Toast.LENGTH_SHORT).show() }
    }

    fun showErrorMessage(text: String?) {
        // Null or empty text shows nothing, and unlike showMessage there is no isFinishing check.
        if (!text.isNullOrEmpty()) {
            try {
                runOnUiThread { Toast.makeText(this, text, Toast.LENGTH_LONG).show() }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
