package app.ui

/**
 * A REVIEW value in the logoff dialog stream asks for a review.
 */
enum class ReviewType{
    SURVEY, REVIEW
}
