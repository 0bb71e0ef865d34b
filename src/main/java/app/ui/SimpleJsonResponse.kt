package app.ui

/**
 * The plain JSON web-service answer (return code and message only) that Notifier shows; it is
 * SerializableRequest, the serializable WebServiceResponse that GsonResponseParser fills.
 */
typealias SimpleJsonResponse = SerializableRequest
