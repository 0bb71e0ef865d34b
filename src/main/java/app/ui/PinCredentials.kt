package app.ui

/** The success a PIN login starts from (PinCodeLogin): the unique id the identity transaction is built for. */
class PinCredentials(val uniqueId: String?)
