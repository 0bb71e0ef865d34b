package app.ui

/** The confirmation step ConfirmationActionsRemover runs on every view. What it changed is named nowhere, so the view is left as it is. */
object SpidItemsUpdater {
    fun applyConfirmation(spidView: SpidView) {}
}
