/*
 * Shows a fixed list of reviews in a RecyclerView, with one review card per item. Each card's
 * views are checked once, when its holder is created. Binding then fills only the review text and
 * the reviewer name.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.caltavex.lgremoteapp.R

class ReviewAdapter(val reviewList: List<Review>) : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {

    inner class ReviewViewHolder(val binding: ReviewCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        /**
         * The view is inflated without attaching it, because the RecyclerView adds it itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.review_card, parent, false)
        // Tracks the view that is looked up, for the error message below.
        var missingId = R.id.reviewText
        val reviewText = ViewBindings.findChildViewById(view, R.id.reviewText) as TextView?
        if (reviewText != null) {
            missingId = R.id.reviewerName
            val reviewerName = ViewBindings.findChildViewById(view, R.id.reviewerName) as TextView?
            if (reviewerName != null) {
                missingId = R.id.starRating
                // The star rating image must exist, but it is not kept in the binding.
                if ((ViewBindings.findChildViewById(view, R.id.starRating) as ImageView?) != null) {
                    val binding = ReviewCardBinding(view as LinearLayout, reviewText, reviewerName)
                    return ReviewViewHolder(binding)
                }
            }
        }
        /**
         * Reached when any of the three views is absent; missingId then names the first one that
         * was not found.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // The position must lie within the list, which getItemCount keeps true.
        val review = reviewList[position]
        holder.binding.reviewText.text = review.reviewText
        holder.binding.reviewerName.text = review.reviewerName
    }

    override fun getItemCount() = reviewList.size
}
