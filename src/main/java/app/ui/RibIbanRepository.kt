package app.ui

import io.reactivex.Observable

class RibIbanRepository : CachedRequests() {

    /**
     * zip pairs emissions by position, so the result emits only as often as the less frequent
     * source. Both sources run on background schedulers. Only answers are paired: a LoadingResult
     * paired with the other's answer would end the zip before the RIB list is read.
     */
    fun getRibIbanList(): CachedStream {
        return CachedStream(
            StreamKey("RIB_IBAN_LIST_ID"),
            Observable.zip(
                getUncategorizedRibIban().subscribeOn(AppSchedulers.background()).filter { it !is LoadingResult },
                AccountStreams().accountsStream().stream.subscribeOn(AppSchedulers.background()).filter { it !is LoadingResult },
                RibIbanCombiner
            )
        )
    }

    private fun getUncategorizedRibIban(): Observable<StreamResult> {
        return withCache(
            StreamKey("RIB_IBAN_LIST_UNCATEGORIZED_ID"),
            TribunalListRequest().asObservable()
        )
    }

    fun getRibIbanDetail(s: String): CachedStream {
        return CachedStream(
            StreamKey("RIB_IBAN_DETAIL_ID ${s}"),
            withCache(StreamKey("RIB_IBAN_DETAIL_ID ${s}"), TribunalDetailRequest(s).asObservable())
        )
    }

    fun sendRibIbanMail(s: String, s1: String, s2: String?,): CachedStream {
        return CachedStream(
            StreamKey("RIB_IBAN_SEND_MAIL_ID"),
            ContactMessageRequest(s, s1,s2).asObservable()
        )
    }
}
