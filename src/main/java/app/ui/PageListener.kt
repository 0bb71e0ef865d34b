package app.ui

/** The web view's page listener, for the fragments that use it without the ObservableWebView prefix. */
typealias PageListener = ObservableWebView.PageListener
