package app.ui

/** The mobile-confirmation state as ProcessActivity and RedirectOptinFragment name it: the RequestBuilder repository. */
typealias MobileConfirmationView = RequestBuilder
