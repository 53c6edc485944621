package unnamed

/**
 * Application data: app id, device model, versions, log environment and Android app info.
 */
data class ApplicationInfo(
    val appId: String,
    val deviceModel: String,
    val sessionSdkVersion: String = "2.0.6",
    val osVersion: String,
    val logEnvironment: LogEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD,
    val androidAppInfo: AndroidAppInfo
)
