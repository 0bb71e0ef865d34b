package app.ui

/** Base of the JSON responses: a WebServiceResponse (code_retour, msg_retour; 0 is success). */
open class BaseModel : WebServiceResponse() {
    /** The server's message (msg_retour). */
    open val returnMessage: String? get() = message
}
