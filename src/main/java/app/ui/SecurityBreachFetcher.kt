/*
 * Acts as a Callable that pairs the handler's current index with the stored PIN value, or returns
 * error 1002 when the index is -1.
 */
package app.ui

import java.util.concurrent.Callable

class SecurityBreachFetcher(
    private val handler: SecurityBreachHandler
) : Callable<LinkResponse> {

    override fun call(): LinkResponse {
        val candidate = handler.currentIndex()
        val code = PinStorage.readValue()
        // No index left: report a connection failure
        return if (candidate == -1) {
            // The handler is flagged failed before the error is returned.
            handler.markFailed()
            ErrorResponse(
                null,
                1002,
                "Echec lors de la connexion avec le serveur. Veuillez réessayer ultérieurement."
            )
        } else {
            LinkResponseSuccess(
                LabeledCode(candidate, code)
            )
        }
    }
}
