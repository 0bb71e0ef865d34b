package app.ui

import io.reactivex.functions.Function

/**
 * Keeps, from an accounts reply, the accounts that carry information notifications (pending or
 * announced transactions); other results pass through.
 */
internal object AccountsInfoMapper : Function<StreamResult, LinkResponse> {
    override fun apply(response: StreamResult): LinkResponse =
        when (response) {
            is LinkResponseSuccess -> LinkResponseSuccess(
                (response.response as? List<*>)?.filterIsInstance<Account>()
                    ?.filter { it.hasPendingTransactions == true || it.hasAnnouncedTransactions == true }
                    ?: emptyList<Account>())
            else -> response
        }
}
