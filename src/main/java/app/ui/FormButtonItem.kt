package app.ui

/** A form's validate or cancel button (ValidatedDialog.addValidateCancelButtons). */
typealias FormButtonItem = ButtonItem
