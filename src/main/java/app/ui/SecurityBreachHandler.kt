package app.ui

import io.reactivex.ObservableEmitter

/**
 * Certificate-pin handling: keeps the pins received for each host (in PinStorage, shared by every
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

    /** An authenticated PFM answer's root URL: its host is the PFM server's. */
    fun handle(rootUrl: String) {
        PinStorage.pinFor(rootUrl)?.let { PinStorage.pfmHost = it }
    }

    /** After the start-up checks: the integrity scan's outcome is logged with the number of pins held. */
    fun handleBreach() {
        StringDecryptor.logInfo("pins: ${pins().size}, breach: ${AppStreams.isSecurityBreachDetected()}, blocked: ${AppStreams.isSecurityBreachBlocked()}")
    }

    companion object {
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
