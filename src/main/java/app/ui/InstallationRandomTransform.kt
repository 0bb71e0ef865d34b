/*
 * Uses the installation random from a successful upstream result, together with the device id, to
 * build and run an AleaRequest. Each AleaRequest result goes to an InstallationRandomLogger bound
 * to that same random. Non-success results are emitted unchanged.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object InstallationRandomTransform : Function<StreamResult, Observable<StreamResult>> {
    override fun apply(qi: StreamResult): Observable<StreamResult> = transform(qi)
    private fun transform(qi: StreamResult): Observable<StreamResult> =
        if (qi is SuccessResponse) {
            qi.response.let { response ->
                response as String
            }.let { installationRandom ->
                val installationRandom1: String = CryptoHelper.getDeviceId()
                AleaRequest(installationRandom1, installationRandom).asObservable().doOnNext(InstallationRandomLogger(installationRandom))
            }
        } else {
            Observable.just(qi)
        }
}
