package app.ui

import io.reactivex.Observable

/** Loads the server page (SpidResponse) that a relative or absolute link points to. */
object SpidLinkLoader {
    fun load(link: LinkItem): Observable<StreamResult> = SpidRequest(link).asObservable()
}
