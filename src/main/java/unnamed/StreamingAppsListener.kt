/*
 * Rebuilds the presenter's shared streamingApps list from the launch points that the webOS service
 * returns. Each non-system entry becomes an LGApp wrapped in AppData. The list is cleared before
 * anything is checked, so a null or empty result leaves it empty. Errors are only logged, and
 * onError leaves the list untouched.
 */
package unnamed

import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.command.ServiceCommandError
import org.json.JSONArray

class StreamingAppsListener(
    private val presenter: RemoteActivity
) : WebOSTVService.LaunchPointsListener {


    override fun onSuccess(appList: JSONArray?) {
        val streamingApps = presenter.streamingApps
        streamingApps.clear()
        LogHelper.log(presenter.simpleClassName, 2, "appList $appList")
        // Returning here keeps the list empty, because it was cleared above.
        if (appList == null || appList.length() == 0) {
            LogHelper.log(presenter.simpleClassName, 2, "No apps found in appList")
            return
        }
        try {
            for (i in 0 until appList.length()) {
                val appJson = appList.optJSONObject(i)
                if (appJson != null) {
                    // Missing fields become empty strings rather than failing the entry.
                    val appId = appJson.optString("id", "")
                    val title = appJson.optString("title", "")
                    val icon = appJson.optString("icon", "")
                    val systemApp = appJson.optBoolean("systemApp", false)
                    // An entry with no systemApp flag counts as non-system and is kept.
                    if (!systemApp) {
                        // appId is passed twice, and both leading numbers are 0.
                        val lgApp = LGApp(0, 0, appId, title, icon, appId)
                        val appData = AppData(lgApp)
                        streamingApps.add(appData)
                    }
                } else {
                    FileLogger.writeLog(presenter.simpleClassName, 0, AppUtils2.format("Invalid JSON object at index $i\n"))
                }
            }
        } catch (e: Exception) {
            // An exception partway through keeps the apps already added.
            FileLogger.writeLog(presenter.simpleClassName, 0, AppUtils2.format("Exception while processing appList: ${e.message}\n"))
        }
        LogHelper.log(presenter.simpleClassName, 2, "streamingAppsList Size  ${streamingApps.size}")
        LogHelper.log(presenter.simpleClassName, 2, "streamingAppsList fetched $streamingApps")
    }

    override fun onError(error: ServiceCommandError?) {
        FileLogger.writeLog(presenter.simpleClassName, 0, AppUtils2.format("Error retrieving apps: ${error?.localizedMessage}\n"))
    }
}
