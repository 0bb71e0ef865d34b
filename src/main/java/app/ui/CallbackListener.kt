package app.ui

/** The listener a [CallbackRequest] reports to: the request callback that BaseRequest takes. */
typealias CallbackListener = ServiceCallback
