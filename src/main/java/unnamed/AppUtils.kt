package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.caltavex.lgremoteapp.R

object AppUtils : StreamOutput {

    @JvmField
    var currentDialog: ShowDialogFragment? = null

    @JvmField
    val adsHelper = com.google.android.gms.internal.ads.c3()

    @JvmField
    val sharedState = SharedState(1)

    /**
     * A shared zero-length array; it has no elements to change.
     */
    @JvmField
    val emptyBytes = ByteArray(0)

    /**
     * Checks the given permission and, if an app op backs it, whether that op is allowed.
     *
     * @return 0 if the permission is granted, -1 if it is denied, and -2 if the app op
     * is not allowed.
     */
    @JvmStatic
    fun checkOpPermission(context: Context, permission: String): Int {
        val pid = Process.myPid()
        val uid = Process.myUid()
        // Permission check for this process's own pid and uid.
        var packageName: String? = context.packageName
        var permResult = context.checkPermission(permission, pid, uid)
        // If the permission is backed by an app op, the op has to be allowed as well.
        if (permResult == PackageManager.PERMISSION_GRANTED) {
            val op = AppOpsHelper.opForPermission(permission)
            if (op != null) {
                // Without a package name, the first package sharing the uid is used. If there is
                // none, the result is denied.
                if (packageName == null) {
                    val packages = context.packageManager.getPackagesForUid(uid)
                    if (packages == null || packages.isEmpty()) {
                        return PackageManager.PERMISSION_DENIED
                    }
                    packageName = packages[0]
                }

                // uid also comes from Process.myUid(), so the first branch depends only on the
                // package names matching.
                val myUid = Process.myUid()
                val myPackageName = context.packageName
                val mode =
                    if (myUid == uid && myPackageName == packageName) {
                        // From API 29 the op is checked for the calling uid. If that is allowed,
                        // it is checked again for this app's own op package name.
                        if (Build.VERSION.SDK_INT >= 29) {
                            val appOps = AppOpsApi29.appOpsManager(context)
                            var mode = AppOpsApi29.checkOp(
                                appOps,
                                op,
                                Binder.getCallingUid(),
                                packageName
                            )
                            if (mode == AppOpsManager.MODE_ALLOWED) {
                                // Also check the op for this app's own identity.
                                mode = AppOpsApi29.checkOp(
                                    appOps,
                                    op,
                                    uid,
                                    AppOpsApi29.opPackageName(context)
                                )
                            }
                            mode
                        } else {
                            val appops = AppOpsHelper.systemService(context, AppOpsManager::class.java)
                            AppOpsHelper.opMode(appops, op, packageName)
                        }
                    } else {
                        val appops = AppOpsHelper.systemService(context, AppOpsManager::class.java)
                        AppOpsHelper.opMode(appops, op, packageName)
                    }
                // Any mode other than MODE_ALLOWED maps to -2, including ignored and default
                // modes.
                permResult =
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        PackageManager.PERMISSION_GRANTED
                    } else {
                        -2
                    }
            }
        }
        return permResult
    }

    @Suppress("SameParameterValue")
    @JvmStatic
    fun resolveAttrInt(context: Context, attrId: Int, defaultValue: Int): Int {
        val tv: TypedValue? = AttrResolver.resolve(context, attrId)
        // A resource reference resolves to its color. Otherwise the value's raw data is used, as
        // for an inline color literal.
        val color = tv?.run { if (resourceId != 0) ContextCompat.getColor(context, resourceId) else data }

        // defaultValue is used only when the attribute does not resolve at all.
        return color ?: defaultValue
    }

    @JvmStatic
    fun resolveViewAttr(view: View, attrId: Int): Int {
        val context = view.context
        // Unlike resolveAttrInt, a missing attribute throws instead of falling back.
        val tv: TypedValue = AttrResolver.resolveOrThrow(view.context, view.javaClass.canonicalName, attrId)
        val color = tv.run { if (resourceId != 0) ContextCompat.getColor(context, resourceId) else data }

        return color
    }

    @ColorInt
    @JvmStatic
    fun blendColor(@FloatRange(from = 0.0, to = 1.0) alpha: Float, @ColorInt overlay: Int, @ColorInt base: Int): Int {
        // Scales the base alpha. With alpha 255 and 0.5, Math.round(127.5) gives 128. The overlay
        // is then composited over that base.
        val alphaCh = Math.round(Color.alpha(base) * alpha)
        val originalAlphaPremultiplied = ColorUtils.setAlphaComponent(base, alphaCh)

        return ColorUtils.compositeColors(overlay, originalAlphaPremultiplied)
    }

    /**
     * Each store gets its own scope on the IO dispatcher.
     */
    @JvmStatic
    fun createDataStore(name: String, corruptionHandler: ReplaceFileCorruptionHandler<Preferences>): DataStoreDelegate =
        DataStoreDelegate(
            name,
            corruptionHandler,
            { listOf() },
            CoroutineScope(Dispatchers.IO + SupervisorJob(null))
        )

    /**
     * Shows a message box within the given activity
     *
     * @param activity  an instance of the activity within which the dialog should be shown.
     * @param title     the text for the dialog's title.
     * @param message   the text for the dialog's message.
     * @param icon      the image for the dialog's icon.
     * @param cancel    whether the dialog can be cancelled.
     * @param positive  the label for the positive, or yes, button.
     * @param negative  the label for the negative, or no, button.
     * @param callback  the callback to post back the dialog ID and button selection to.
     *
     */
    fun showMessageDialog(
        activity: BaseActivity,
        title: String? = null,
        message: String = "",
        @DrawableRes
        icon: Int? = null,
        cancel: Boolean = true,
        positive: String? = null,
        negative: String? = null,
        callback: ((Any?) -> Unit)? = null,
    ) {
        // Message dialogs are never fullscreen and always touchable.
        showDialogOnUiThread(
            activity,
            icon,
            title,
            message,
            positive,
            negative,
            callback,
            false,
            cancel,
            true
        )
    }

    /**
     * Builds a [Bundle] from the first two pairs that have a non-empty key and a positive
     * value, if the ads flag allows it.
     *
     * @param pairs pair values to add.
     */
    @JvmStatic
    fun buildAnalyticsBundle(vararg pairs: Pair<String, Long>): Bundle {
        val bundle = Bundle()
        // The flag must hold a Boolean. Null or another type throws at the cast.
        if (AdsSettings.instance.flags.get(AdsFlagKeys.bundleParams) as Boolean) {
            // Only indices 0 and 1 are read. Fewer than two pairs throws
            // ArrayIndexOutOfBoundsException, and extra pairs are ignored.
            for (i in 0 until 2) {
                val param = pairs[i]
                // Empty keys and zero or negative values are skipped.
                if (!TextUtils.isEmpty(param.first) && param.second > 0) {
                    bundle.putLong(param.first, param.second)
                }
            }
        }
        return bundle
    }

    /**
     * The wrapped callback ignores the dialog's result value.
     */
    @Suppress("unused")
    fun showOkDialog(activity: BaseActivity, msg: String, callback: () -> Unit) =
        activity.getString(R.string.okay).let { ok ->
            showMessageDialog(
                activity = activity, message = msg, positive = ok, negative = null,
                callback = { callback.invoke() }
            )
        }

    /** Convenience method for starting a regular Java [Thread] with a [Runnable]. */
    @JvmStatic
    fun startThread(runnable: Runnable): Thread = Thread(runnable).also { it.start() }

    /**
     * Wraps the given [Producer] in a new [ProducerWrapper].
     */
    @JvmStatic
    fun <T> createState(block: (ProducerInput) -> T): ProducerWrapper<T> = ProducerWrapper(block)

    /**
     * Returns true if the color is not 0 and its luminance is above 0.5.
     *
     * @param color The color, a non-premultiplied ARGB packed int.
     * @see Color
     */
    @JvmStatic
    fun isOpaque(@ColorInt color: Int): Boolean =
        color != 0 && ColorUtils.calculateLuminance(color) > 0.5

    /**
     * runOnUiThread runs at once on the UI thread and posts otherwise, so this may return before
     * the dialog exists.
     */
    @JvmStatic
    @Suppress("SameParameterValue")
    fun showDialogOnUiThread(
        activity: BaseActivity,
        @DrawableRes
        icon: Int?,
        title: String?,
        message: String,
        positive: String?,
        negative: String?,
        callback: ((Any?) -> Unit)?,
        fullscreen: Boolean,
        cancel: Boolean,
        touchable: Boolean,
    ) = activity.runOnUiThread {
        // currentDialog holds only the latest dialog. A later call replaces it, and the callback is
        // attached after show.
        currentDialog =
            ShowDialogFragment.create(
                icon,
                title,
                message,
                positive,
                negative,
                fullscreen,
                cancel,
                touchable,
            )
        currentDialog?.show(activity)
        currentDialog?.setCallback(callback)
    }

    /**
     * Shows a message box within the given activity with the given title and message set.
     *
     * @param activity an instance of the main remote activity.
     */
    @JvmStatic
    fun showDialogWithDefaults(
        activity: RemoteActivity,
        title: String? = null,
        message: String = "",
        @DrawableRes
        icon: Int? = null,
        fullscreen: Boolean = false,
        positive: String? = null,
        negative: String? = null,
        touchable: Boolean = true,
        callback: ((Any?) -> Unit)? = null
    ) {
        // Dialogs from this path are always cancellable.
        showDialogOnUiThread(
            activity,
            icon,
            title,
            message,
            positive,
            negative,
            callback,
            fullscreen,
            cancel = true,
            touchable
        )
    }

    /** Scrambles [hash]: multiplies it, rotates it left by 15 bits and multiplies it again. */
    @Suppress("Unused")
    @JvmStatic
    fun mixHash(hash: Int): Int = Integer.rotateLeft(hash * -862048943, 15) * 461845907

    @JvmStatic
    fun checkFeatureFlag() {
        // Throws NullPointerException when the flag value is null. Otherwise it has no effect.
        AdsFeatureFlag.value!!
    }

    @JvmStatic
    fun runNamedAction(target: TaskTarget, name: String) {
        TaskRunner.submit(target, NamedAction(name, 3), TaskExecutors.shared)
    }

    /**
     * StreamOutput is not supported here: each of these methods throws
     * UnsupportedOperationException.
     */
    override fun endStreams() {
        throw UnsupportedOperationException()
    }

    override fun stream(id: Int, type: Int): StreamTrack {
        throw UnsupportedOperationException()
    }

    override fun setSeekPoints(points: SeekPoints) {
        throw UnsupportedOperationException()
    }
}
