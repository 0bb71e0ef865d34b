package app.ui

/** The failed stream result under the name the security check's handlers use; the same class as [FailedResult]. */
typealias ErreurLibre = FailedResult
