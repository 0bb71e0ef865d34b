package app.ui

/** The dialog base the listeners receive is BaseDialog. */
typealias BaseDialogFragment = BaseDialog
