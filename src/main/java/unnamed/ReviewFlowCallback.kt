/*
 * Last step of the in-app review chain: it only writes a log line tagged with the activity's class
 * name and records whether a three-finger click started the review.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** The in-app review is over, whether or not the user wrote one; the remote carries on. */
class ReviewFlowCallback(private val activity: RemoteActivity, private val isThreeFingerClick: Boolean) :
    OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        LogHelper.log(activity.javaClass.simpleName, 2, "review flow done, threeFingerClick: $isThreeFingerClick")
    }
}
