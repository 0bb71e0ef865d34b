package app.ui

// The login presenter's input: failures shown as a dialog, then handed to the callback.
typealias ObserverFactoryInput = DialogAction

// The login presenter's repository: the loading screen of the fragment, shown while the request
// runs and removed by its result or by a reported error.
typealias PresenterRepositoryImpl = LoadingDialogController

/** An error handled by the caller ends the loading state as any result does. */
fun ActionHandler.reportError(response: StreamResult) = onSignal(response)
