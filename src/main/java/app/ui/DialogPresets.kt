package app.ui

/** Short name the screens use for the dialog presets of [DialogFactory2]. */
typealias DialogPresets = DialogFactory2.DialogPresets
