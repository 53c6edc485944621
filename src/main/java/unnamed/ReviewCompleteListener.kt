/*
 * Receives the result of asking for review info; on success it passes that info to
 * launchReviewFlow and chains onReviewDone to run when the flow ends.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** Once the store grants a review flow, launches it over the activity; otherwise nothing shows. */
class ReviewCompleteListener(
    private val reviewManager: ReviewManager,
    private val activity: Activity,
    private val onReviewDone: OnCompleteListener<Void>
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // A failed request stops here, so onReviewDone is never called in that case.
        if (!task.isSuccessful) return
        reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener(onReviewDone)
    }
}
