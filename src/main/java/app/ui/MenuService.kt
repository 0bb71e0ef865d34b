package app.ui

import io.reactivex.Observable

/**
 * The server menu of the logged-in user (bottom tabs and "Menu" entries): a session request whose
 * JSON body is read into [MenuResponse]; [MenuStream] caches it and [MenuResponseMapper] stores it.
 */
class MenuService : SimpleRequest(PATH, null) {

    val menuObservable: Observable<StreamResult>
        get() = asObservable()

    override fun getParser(): XmlResponseParser<out ParsedResponse> = GsonResponseParser(MenuResponse::class.java)

    companion object {
        const val PATH = "menu.json"
    }
}
