/*
 * Rx flatMap step that swaps a successful PfmInitHolder result for the repository's API
 * configuration stream when PFM is usable, and otherwise re-emits the input as a one-item
 * Observable.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

class CheckPfmEnabled(private val repository: PfmRepository): Function<StreamResult, Observable<StreamResult>>{
    override fun apply(t: StreamResult): Observable<StreamResult> {
        if(t is SuccessResponse){
            val holder = t.response as PfmInitHolder
            val userInfos = holder.pfmInit.userInfos
            // Both must hold: userInfos equals pfm_enabled and maintenance mode is off.
            val isPfmEnabled = userInfos == UserInfoState.pfm_enabled && !holder.pfmInit.isInMaintenanceMode

            if (isPfmEnabled){
                return repository.apiConfiguration()
            }
        }
        return Observable.just(t)
    }
}
