package app.ui

import io.reactivex.functions.Function

/**
 * Turns an Etalis list reply into the total count of pending operations of its accounts
 * (0 when the list is empty or absent); other results pass through.
 */
internal object EtalisInfoMapper : Function<StreamResult, LinkResponse> {
    override fun apply(response: StreamResult): LinkResponse =
        when (response) {
            is LinkResponseSuccess -> LinkResponseSuccess(
                (response.response as? AccountList)?.accounts?.sumOf { it.operationsCount } ?: 0)
            else -> response
        }
}
