package app.ui

/** Saves a PFM operation's new category or checked state, with a retry snackbar: [OperationFormFragment]'s companion. */
typealias PfmOperationUpdater = OperationFormFragment.Companion
