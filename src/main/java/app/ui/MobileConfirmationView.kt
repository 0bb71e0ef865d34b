package app.ui

/** The mobile-confirmation state as ProcessActivity and RedirectFragment2 name it: the RequestBuilder repository. */
typealias MobileConfirmationView = RequestBuilder
