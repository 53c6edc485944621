/*
 * Only RESULT_OK opens the premium remote, passing false; any other result, such as a back press,
 * does nothing.
 */
package unnamed

import android.app.Activity
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity

/** The remote opens the premium remote when the plan screen comes back after a purchase. */
class PurchasePlanCallback(private val activity: LGRemoteActivity, kind: Int) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.openPremiumRemote(false)
    }
}
