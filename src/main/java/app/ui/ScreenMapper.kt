/*
 * Maps the PFM init response to the budget screen to show, and can be used as an RxJava Function,
 * for example in a flatMap.
 */
package app.ui

import android.content.Context
import io.reactivex.Observable
import io.reactivex.functions.Function

class ScreenMapper(private val budgetScreens: BudgetScreens, private val context: Context) : Function<LinkResponse, Observable<*>> {
    @Throws(Exception::class)
    override fun apply(responses: LinkResponse): Observable<*> {
        return mapToScreen(responses)
    }

    fun mapToScreen(response: LinkResponse): Observable<*> {
        val result: Observable<*>
        if (response is LinkResponseSuccess) {
            // A success whose payload is not a PfmInitHolder, or whose state is not enabled, gets
            // the disabled screen. A response that is not a success is re-emitted as it is.
            val state: UserInfoState? = (response.response as? PfmInitHolder)?.pfmInit?.userInfos
            result = if (state == UserInfoState.pfm_enabled) {
                BudgetScreens.buildSettingsScreen(context)
            } else {
                BudgetScreens.buildDisabledScreen(context)
            }
        } else {
            result = Observable.just(response)
        }
        return result
    }
}
