package unnamed

/**
 * In the two-argument constructor, starRating defaults to five stars.
 */
data class Review(val starRating : String, val reviewText : String ,val reviewerName: String) {
    constructor(reviewText: String, reviewerName: String) : this("★★★★★", reviewText, reviewerName)
}
