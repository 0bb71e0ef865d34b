package app.ui

/** The fragment's loading-screen handler under the name the security check uses; the same class as [LoadingDialogController]. */
typealias LoadingDialogController2 = LoadingDialogController
