/*
 * Rx mapping step that attaches the given PeriodSelection to a successful
 * PfmCategoriesStatResponse and passes every other result through unchanged.
 */
package app.ui

import io.reactivex.functions.Function

class ApplyPeriodContainer(val periodContainer: PeriodSelection) : Function<StreamResult, StreamResult> {
    override fun apply(t: StreamResult): StreamResult {
        when (t) {
            is SuccessResponse -> {
                // The response object is changed in place, then wrapped in a new SuccessResponse.
                val data = t.response as PfmCategoriesStatResponse
                data.pfmPeriodContainer = periodContainer
                return SuccessResponse(data)
            }
            else -> {
                return t
            }
        }
    }
}
