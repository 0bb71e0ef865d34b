package app.ui

/** Short name the screens use for the dialog presets of [AppDialogFactory]. */
typealias DialogPresets = AppDialogFactory.DialogPresets
