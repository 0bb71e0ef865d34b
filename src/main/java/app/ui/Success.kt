package app.ui

/** A successful stream result, under the name the operation form's listeners use. */
typealias Success = SuccessResponse
