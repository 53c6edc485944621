/*
 * Only true sends the broadcast; false and null do nothing.
 */
package unnamed

import android.content.Intent
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity

/** Once a rewarded ad is ready, tells the open streak dialog so it offers the free streak. */
class RewardCallback(private val activity: LGRemoteActivity, kind: Int) : (Boolean?) -> Unit {
    override fun invoke(ready: Boolean?) {
        if (ready != true) return
        // setPackage limits delivery to this app's own receivers.
        val intent = Intent(StreakManager.getInstance().timerIntent).setPackage(activity.packageName)
        activity.sendBroadcast(intent.putExtra("REWARDED_ADS_READY", true))
    }
}
