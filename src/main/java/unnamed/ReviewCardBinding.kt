/*
 * Holds the review card's root layout and its two text views, so callers can fill in the review
 * and reviewer name without looking views up.
 */
package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The view binding of review_card. */
class ReviewCardBinding(
    private val rootView: LinearLayout,
    val reviewText: TextView,
    val reviewerName: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
