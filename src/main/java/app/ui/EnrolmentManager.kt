package app.ui

/** The mobile-confirmation repository under the name the notification feed and the transaction callbacks use. */
typealias EnrolmentManager = RequestBuilder
