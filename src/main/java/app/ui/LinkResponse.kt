package app.ui

import java.io.Serializable

/** One event of a request stream: loading, success or error. */
sealed class LinkResponse : Serializable

/** Emitted first, while the request runs. */
class ErrorResponse2 : LinkResponse()

/** The request succeeded; response is the parsed payload, headers those of the HTTP response. */
class LinkResponseSuccess @JvmOverloads constructor(val response: Any? = null, val headers: EventType? = null) : LinkResponse()

/** The request failed: the cause, the server's return code (-1 when none) and its message. */
open class ErrorResponse @JvmOverloads constructor(
    val throwable: Throwable? = null,
    errorCode: Int = -1,
    message: String? = null
) : LinkResponse() {
    val returnCode: Int = errorCode
    val returnMessage: String? = message
}
