package app.ui

// The security form's loading screen while a request runs (as LoadingDialogController).
typealias ScreenLoadingController = LoadingDialogController

// The security form's failures shown as an error dialog (as DialogAction).
typealias DialogErrorHandler = DialogAction
