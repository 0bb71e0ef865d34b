/*
 * Hands the rootUrl of a successful AuthenticatedResponse to a new SecurityBreachHandler; every
 * other result, payload type or null URL is ignored.
 */
package app.ui

object RootUrlConsumer : Consumer<StreamResult> {
    override fun accept(data: StreamResult) = when (data) {
        is SuccessResponse -> {
            (data.response as? AuthenticatedResponse)?.rootUrl?.let { SecurityBreachHandler().handle(it)
            }

            Unit
        }

        is ErrorResponse -> Unit
        is LoadingResult -> Unit
        else -> Unit
    }
}
