package app.ui

import io.reactivex.Observable

/** The PFM client under its other name. */
typealias PfmClient = PfmRepository

enum class PfmAction { PFM_INIT, PFM_API_CONFIGURATION }

/** Builds the PFM request streams the login sends once the session is open. */
object PfmRequests {
    @Suppress("UNCHECKED_CAST")
    fun create(client: PfmClient, action: PfmAction, @Suppress("UNUSED_PARAMETER") argument: Any?): Observable<LinkResponse> =
        when (action) {
            PfmAction.PFM_INIT -> client.getInitStream().stream
            PfmAction.PFM_API_CONFIGURATION -> client.apiConfiguration()
        } as Observable<LinkResponse>
}
