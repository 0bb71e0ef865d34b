package app.ui

/** The handle invokeOnCompletion returns, disposed to unregister the handler: kotlinx.coroutines' DisposableHandle. */
typealias CompletionHandle = kotlinx.coroutines.DisposableHandle
