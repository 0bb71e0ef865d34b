package app.ui

/** The successful stream result under the name the security check's handlers use; the same class as [SuccessResponse]. */
typealias SuccessLibre = SuccessResponse
