package app.ui

/** The success event of a stream under the name the account streams use. */
typealias ReactiveStreamSuccess = SuccessResponse
