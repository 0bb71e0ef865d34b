/*
 * Carries a stream failure's optional throwable, code and message.
 */
package app.ui

data class FailedResult(
    val throwable: Throwable? = null,
    val returnCode: Int = -1,
    val returnMessage: String? = null
) : StreamResult() {
}
