package app.ui

import com.cic_prod.bad.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Certificate-pin handling: refreshes the pins from the server (handleBreach), keeps them for each host (in PinStorage, shared by every
 * instance, as callers make a new one at each use) and deals with a server that failed them.
 */
class SecurityBreachHandler {

    /** Every stored pin by hostname (a copy). */
    fun pins(): Map<String, String> = synchronized(PinStorage.pins) { LinkedHashMap(PinStorage.pins) }

    /** Stores [pin] under its hostname; an entry without hostname or pin is ignored. */
    fun storePin(pin: HostPin?) {
        val host = pin?.hostname ?: return
        val value = pin.getPin() ?: return
        synchronized(PinStorage.pins) { PinStorage.pins[host] = value }
    }

    /** An authenticated PFM answer's root URL: its host is the PFM server's (it takes the PFM pin received). */
    fun handle(rootUrl: String) {
        PinStorage.pinFor(rootUrl)?.let { PinStorage.pfmHost = it; bindPfm(it) }
    }

    /**
     * After the start-up checks: the certificate pins are refreshed (PinCertificateRequest), and the
     * integrity scan's outcome is logged with the number of pins held.
     */
    fun handleBreach() {
        refresh(false).subscribe()
        StringDecryptor.logInfo("pins: ${pins().size}, breach: ${AppStreams.isSecurityBreachDetected()}, blocked: ${AppStreams.isSecurityBreachBlocked()}")
    }

    /** The refresh: a key number and an alea (SecurityBreachFetcher), the request (process), its pins (SecurityBreachResponseMapper). */
    private fun refresh(forceRefresh: Boolean): Observable<LinkResponse> {
        pending = CachedStream(StreamKey("PIN_CERTIFICATE"),
            Observable.fromCallable(SecurityBreachFetcher(this)).flatMap(SecurityBreachRetryMapper(this, forceRefresh)))
        this.forceRefresh = forceRefresh
        return pending!!.observable.map { it as LinkResponse }
    }

    /** Sends the pin request for [key] (its key number and alea) and applies its answer. */
    fun process(key: LabeledCode, forceRefresh: Boolean): Observable<LinkResponse> =
        PinCertificateRequest(key.code, key.text, forceRefresh).asObservable()
            .flatMap(SecurityBreachResponseMapper(this, key)).map { it as LinkResponse }

    /** The key number the next request sends; -1 when every key was refused. */
    fun currentIndex(): Int = if (nextKey < KEY_COUNT) nextKey else -1

    /** The server refused key [code] (1001): the request goes again with the next key. */
    fun retryWithCode(code: Int) {
        nextKey = code + 1
        refresh(forceRefresh)
    }

    /** The refresh under way (that of the last retry). */
    fun pendingState(): CachedStream = pending!!

    /** No key was accepted: the pins stay as they were; the next refresh starts again from the first key. */
    fun markFailed() {
        nextKey = 0
        StringDecryptor.logInfo(AppContext.instance.getString(R.string.pinningFail))
    }

    /** The answer's pin did not match its signature. */
    fun showRejected() {
        MessageDialogs.showError(AppContext.instance.getString(R.string.public_key_not_recognized))
    }

    /** Stores the PFM pin received under the PFM server's [hostname]. */
    fun bindPfm(hostname: String) {
        pfmPin?.let { storePin(HostPin(hostname, it)) }
    }

    private var pending: CachedStream? = null
    private var forceRefresh = false

    companion object {
        /** The key numbers the app tries in turn (0, 1, 2). */
        private const val KEY_COUNT = 3

        @Volatile
        private var nextKey = 0

        /** The PFM pin received, kept until the PFM server's host is known. */
        @Volatile
        private var pfmPin: String? = null

        @JvmStatic
        fun setPfmHostname(spki: String) {
            pfmPin = spki
        }

        @JvmStatic
        fun pfmHostname(): String? = PinStorage.pfmHost

        @JvmStatic
        fun finishBankPins() = finished("bank")

        @JvmStatic
        fun finishPfmPins() = finished("pfm")

        @JvmStatic
        fun finishApicPins() = finished("apic")

        /** A kind of pin was refreshed: logged with every pin held. */
        private fun finished(kind: String) {
            StringDecryptor.logInfo("$kind pins refreshed: ${PinManager.describeAllPins()}")
        }

        /**
         * A server whose certificate matched no pin (SSLPeerUnverifiedException): logged with the
         * pin held for the current host, and the failure goes on to the request's subscriber.
         */
        @JvmStatic
        fun handle(request: Any?, emitter: ObservableEmitter<StreamResult>, error: FailedResult) {
            val host = PinManager.getCurrentPin()
            StringDecryptor.logInfo("unverified peer $host, pin: ${host?.let { PinStorage.pins[it] }}")
            emitter.onNext(error)
        }
    }
}
