package app.ui

import io.reactivex.Observable

/** The Paylib service: whether the user has Paylib (ContactListRequest, JSON PaylibState). */
class PaylibService {
    fun getPaylibState(): Observable<StreamResult> = ContactListRequest().asObservable()
}

/** A success carries its PaylibState (none: no Paylib); loading and failures pass unchanged. */
fun StreamResult.toPaylibState(): StreamResult =
    if (this is SuccessResponse) SuccessResponse(response as? PaylibState ?: PaylibState(false)) else this
