/*
 * Sets up the application process once at startup, then tracks foreground state and the visible
 * activity. onCreate starts device discovery and registers this object for process and activity
 * lifecycle events. It then seeds remote config defaults and starts a fetch, opens the ObjectBox
 * store, builds a file logger whose header carries device details and a hashed device id, and
 * binds the analytics singleton. Afterwards, process start and stop events update shared
 * visibility and ad flags and drive the streak timer. Activity starts record the current activity,
 * gated on the app-open ad manager held in the companion object.
 */
package com.caltavex.lgremoteapp

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.connectsdk.discovery.DiscoveryManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics

import io.objectbox.BoxStore

import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.AdState
import unnamed.AppOpenAdManager
import unnamed.AppPreferences
import unnamed.AppVisibility
import unnamed.Analytics
import unnamed.AnalyticsProvider
import unnamed.ConfigSettingsTask
import unnamed.ConfigSnapshot
import unnamed.ConfigUpdateHandler
import unnamed.DiscoverySettings
import unnamed.FileLogger
import unnamed.FirebaseCore
import unnamed.InlineExecutor
import unnamed.LogConfig
import unnamed.NullResultContinuation
import unnamed.ObjectBoxModel
import unnamed.ObjectBoxStore
import unnamed.RemoteConfigRegistry
import unnamed.RemoteConfigUpdateListener
import unnamed.RemoteConfigSettings
import unnamed.StreakManager

class Controller : Application(), LifecycleEventObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Holds the last activity that started while an app-open ad manager existed and was not
     * showing; it stays null until that first happens.
     */
    @JvmField
    var currentActivity: Activity? = null
    override fun onCreate() {
        super.onCreate()
        // Set first because later steps, such as the log directory lookup and the Android ID read,
        // go through the companion instance.
        instance = this
        DiscoveryManager.init(applicationContext, DiscoverySettings.DEFAULT)
        // Observing the process lifecycle means onStateChanged sees app-wide start and stop, not
        // each activity's.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(this)

        val remoteConfig = FirebaseCore.getInstance().get(RemoteConfigRegistry::class.java).get("firebase")
        val settingsBuilder = RemoteConfigSettings.Builder()
        settingsBuilder.setMinimumFetchInterval(60L)
        val configSettings = RemoteConfigSettings(settingsBuilder)

        // These defaults answer config reads until a fetched config is activated; the values mix
        // strings, integers and booleans.
        val remoteDefaultConfig = HashMap<String, Any>()
        remoteDefaultConfig["banner_ad_unit_id"] = "YOUR_BANNER_AD_UNIT_ID"
        remoteDefaultConfig["interstitial_ad_unit_id"] = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        remoteDefaultConfig["interstitial_reduced_ad_unit_id"] = "YOUR_INTERSTITIAL_REDUCED_AD_UNIT_ID"
        remoteDefaultConfig["interstitial_marketing_ad_unit_id"] = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        remoteDefaultConfig["app_open_ad_unit_id"] = "YOUR_APP_OPEN_AD_UNIT_ID"
        remoteDefaultConfig["rewarded_ad_unit_id"] = "YOUR_REWARDED_AD_UNIT_ID"

        remoteDefaultConfig["ad_load_button_click"] = 11
        remoteDefaultConfig["is_premium_feature_enable"] = false
        remoteDefaultConfig["is_reduce_ads_enable"] = false
        remoteDefaultConfig["is_streak_feature_enable"] = false
        remoteDefaultConfig["is_trial_offer_enable"] = false
        remoteDefaultConfig["is_app_recommendation_on"] = true
        remoteDefaultConfig["is_enable_app_log"] = false
        remoteDefaultConfig["is_collapsible_ads"] = false
        remoteDefaultConfig["Skip_MacAddress_Prompt"] = true

        //Delay and interstitial session
        remoteDefaultConfig["interstitial_ad_start_session"] = 3
        remoteDefaultConfig["review_session_count"] = 4
        remoteDefaultConfig["banner_ad_load_delay_time"] = 4
        remoteDefaultConfig["marketing_session_count"] = 3
        remoteDefaultConfig["streak_watch_time"] = 5

        //Dialog Delay
        remoteDefaultConfig["not_find_tv_button_visible_delay_time"] = 0

        //Percentage
        remoteDefaultConfig["Lifetime_Access_Plan_Percentage"] = 70

        // Every default is flattened to a string, so 11 becomes "11" and false becomes "false";
        // byte arrays are decoded as text rather than printed as array objects.
        val map = HashMap<String, String>()
        for ((key, value) in remoteDefaultConfig) {
            if (value is ByteArray) {
                map[key] = String(value)
            } else {
                map[key] = value.toString()
            }
        }

        try {
            val defaultsJson = JSONObject(map)
            // Wraps the defaults in a snapshot with empty arrays and objects and a zero value,
            // then stores it in the defaults cache.
            val defaults = ConfigSnapshot(defaultsJson, ConfigSnapshot.DEFAULT_FETCH_TIME, JSONArray(), JSONObject(), 0L, JSONArray())
            remoteConfig.defaultConfigsCache.put(defaults).onSuccessTask(InlineExecutor.INSTANCE, NullResultContinuation())
        } catch (e: JSONException) {
            // If building the JSON fails, the exception is absorbed here, so startup goes on
            // without seeded defaults.
            Tasks.forResult(null)
        }
        // Applies the settings built above by running the settings task on the remote config
        // executor.
        Tasks.call(remoteConfig.executor,
                ConfigSettingsTask(remoteConfig, configSettings))

        (remoteConfig.realtimeHandler()).addListener(ConfigUpdateHandler(remoteConfig))
        // The realtime listener is attached before the first fetch-and-activate; its completion
        // goes to the update listener.
        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigUpdateListener(remoteConfig))

        try {
            val builder = ObjectBoxModel.builder()
            builder.androidContext(applicationContext)
            builder.maxReaders = 500
            // With no directory chosen, the store goes in a folder named "objectbox" (unless a
            // name was set), placed under the base directory when one exists and otherwise at a
            // relative path.
            if (builder.directory == null) {
                if (builder.name == null) {
                    builder.name = "objectbox"
                }
                val baseDirectory = builder.baseDirectory
                builder.directory = if (baseDirectory != null) File(baseDirectory, builder.name) else File(builder.name)
            }
            ObjectBoxStore.boxStore = BoxStore(builder)
        } catch (e: LinkageError) {
            ObjectBoxStore.boxStore = null
        }

        //In order to enable file logging feature, this method should be call once before perform any logging operation.
        //This should call at start of application
        val logBuilder = LogConfig.Builder(this)
        logBuilder.writeToFile = true
        // Builds a Logger folder under the app's external documents directory, creates it if
        // missing, and keeps its absolute path.
        logBuilder.directory = File(instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
                + "/Logger/")
                .apply { mkdirs() }.absolutePath

        val stringBuilder = StringBuilder()
        stringBuilder.append("\n------- Controlla v3.1 -------\n")

        //Your Custom message
        stringBuilder.append("Mobile Device : " + Build.BRAND + " " + Build.MODEL + "\n")
        stringBuilder.append("OS Version : " + Build.VERSION.RELEASE + "\n")
        stringBuilder.append("SDK Version : " + Build.VERSION.SDK_INT + "\n")

        @SuppressLint("HardwareIds") val androidId = Settings.Secure.getString(instance.contentResolver, "android_id")
        var deviceUuid = ""

        // A fixed prefix followed by the Android ID, so the same Android ID always hashes to the
        // same device id.
        val deviceIdSource = "35" +
                androidId

        try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(deviceIdSource.toByteArray(charset("utf-8")), 0, deviceIdSource.length)
            val digest = md5.digest()
            var hexDigest = ""
            for (i in digest.indices) {
                // Masking with 255 turns the signed byte into 0..255, and values up to 15 get a
                // leading zero, so each byte gives two hex digits: byte -1 gives "ff" and byte 10
                // gives "0a".
                val hex = 255 and digest[i].toInt()
                if (hex <= 15) {
                    hexDigest = "${hexDigest}0"
                }
                hexDigest = hexDigest + Integer.toHexString(hex)
            }
            // The 16 digest bytes give 32 hex digits, uppercased with a fixed locale so the result
            // does not vary with device language.
            deviceUuid = hexDigest.uppercase(Locale.ENGLISH)
        } catch (e: Exception) {
            e.toString()
        }

        // deviceUuid is still empty only if the digest step threw, so a fallback id is built from
        // the serial.
        if (deviceUuid.isEmpty()) {
            var serial = "";
            try {
                // Reads Build.SERIAL through reflection; any failure drops to the fixed seed in
                // the catch below.
                serial = Build::class.java.getField("SERIAL").get(null)!!.toString()
                // The UUID uses a constant high half and the serial's hash code as the low half,
                // so one serial always maps to one id.
                deviceUuid = (UUID(1634L,
                        serial.hashCode().toLong())).toString()
            } catch (e:Exception) {
                // Fall back to a fixed seed when the serial cannot be read
                serial = "serial"
                deviceUuid = (UUID(1634L, serial.hashCode().toLong())).toString()
            }


        }

        stringBuilder.append("Device UUID : $deviceUuid\n")
        stringBuilder.append("-------------------------------------------------\n")
        logBuilder.header = stringBuilder.toString()

        //Log Archive Option
        logBuilder.retentionPolicy = 1
        //If you Choose Save in Archive as Method
        logBuilder.maxFileCount = 2
        // 1024 * 1024 * 32 = 33,554,432 bytes (32 MiB); the checks below inspect it only under
        // retention policy 2.
        logBuilder.maxTotalSize = 1024 * 1024 * 32.toLong()

        //Your Logger Name
        if (TextUtils.isEmpty(logBuilder.name)) {
            // The name falls back from the label resource (when its id is above 0) to the
            // non-localized label, then to "App".
            val applicationInfo = logBuilder.context.applicationInfo
            val stringId = applicationInfo.labelRes
            logBuilder.name =
                    if (stringId > 0) logBuilder.context.getString(stringId) else if (!TextUtils.isEmpty(applicationInfo.nonLocalizedLabel)) applicationInfo.nonLocalizedLabel.toString() else "App"
        }

        if (logBuilder.writeToFile) {
            if (logBuilder.formatter == null) {
                logBuilder.formatter = LogConfig.DefaultFormatter()
            }
            // Only takes effect if the directory set above ended up empty; a null external "log"
            // folder leaves it unchanged.
            if (TextUtils.isEmpty(logBuilder.directory)) {
                val externalFilesDir = logBuilder.context.getExternalFilesDir("log")
                if (externalFilesDir != null) {
                    logBuilder.directory = externalFilesDir.absolutePath
                }
            }
            // A negative policy throws, 1 needs a positive file count and 2 a positive total size;
            // other values pass unchecked, and any throw here aborts onCreate.
            if (logBuilder.retentionPolicy < 0) {
                throw IllegalArgumentException("invalid retention policy: " + logBuilder.retentionPolicy)
            } else if (logBuilder.retentionPolicy == 1) {
                if (logBuilder.maxFileCount <= 0) {
                    throw IllegalArgumentException("max file count must be > 0")
                }
            } else if (logBuilder.retentionPolicy == 2) {
                if (logBuilder.maxTotalSize <= 0) {
                    throw IllegalArgumentException("max total size must be > 0")
                }
            }
        }
        FileLogger.logger = LogConfig(logBuilder)

        //Firebase Analytics
        if (AnalyticsProvider.instance == null) {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner one stops two threads from both creating it.
            synchronized(AnalyticsProvider.lock) {
                if (AnalyticsProvider.instance == null) {
                    val firebaseApp = FirebaseCore.getInstance()
                    firebaseApp.checkNotDeleted()
                    AnalyticsProvider.instance = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                }
            }
        }
        // The !! throws if the provider instance is still null at this point.
        Analytics.firebaseAnalytics = AnalyticsProvider.instance!!
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // postValue delivers on the main thread later, so observers may see the change
                // after this method returns.
                AppVisibility.inForeground.postValue(true)
                AdState.active.postValue(false)
                // The day-change check runs only after the "welcomeScreen" flag is true; it
                // defaults to false.
                if (AppPreferences.preferences.getBoolean("welcomeScreen", false)) {
                    StreakManager.getInstance().checkDayChange()
                }
            }
            Lifecycle.Event.ON_STOP -> {
                AppVisibility.inForeground.postValue(false)
                AdState.active.postValue(false)
                // Stopping pauses the streak timer so time in the background is not counted.
                StreakManager.getInstance().pauseTimer()
            }
            Lifecycle.Event.ON_DESTROY -> {
                StreakManager.getInstance().pauseTimer()
            }
            else -> {
                //Do nothing
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // currentActivity changes only when appOpenAdManager exists and is not showing; a
        // null appOpenAdManager makes this false, so the field keeps its old value.
        if (appOpenAdManager?.isShowing == false) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Controller
        @JvmField
        var appOpenAdManager: AppOpenAdManager? = null
    }

}
