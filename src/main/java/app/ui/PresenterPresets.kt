package app.ui

/** The error presenter that shows the failure in a dialog the user dismisses to go on: DialogAction. */
typealias ShowContinueOnErrorDialogAction = DialogAction

/** The loading presenter that shows progress until the stream signals its end: LoadingDialogAction. */
typealias StopLoadingBarAction = LoadingDialogAction
