package app.ui

import io.reactivex.Observable

/** The Lyf Pay tutorial's texts: its pages (MobileServiceRequest, JSON PagedResult). */
class TutorialRequests {
    fun listPages(): Observable<StreamResult> = MobileServiceRequest().asObservable()
}
