package app.ui

/** One account of the Etalis state list (WSListeEtalis: an account with its operations count). */
typealias AccountRow = OperationsCount
