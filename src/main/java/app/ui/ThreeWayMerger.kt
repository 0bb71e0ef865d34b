/*
 * Merges categories, a page of operations and settings into one PfmSettingsResponse. Each
 * operation gets its matching category in place, and the page's offset is kept only when meta
 * reports a next page. Any error among the three inputs is returned before any of this.
 */
package app.ui

import io.reactivex.functions.Function3

internal object ThreeWayMerger : Function3<LinkResponse, LinkResponse, LinkResponse, LinkResponse> {

    override fun apply(
        categoryResponse: LinkResponse,
        operationResponse: LinkResponse,
        settingsResponse: LinkResponse
    ) = mergeThree(categoryResponse, operationResponse, settingsResponse)

    internal fun mergeThree(
        categoryResponse: LinkResponse,
        operationResponse: LinkResponse,
        settingsResponse: LinkResponse
    ): LinkResponse {
        val responses = listOf(categoryResponse, operationResponse, settingsResponse)

        // Errors are checked in argument order, so a category error wins over the other two.
        val error = responses.firstOrNull { it is ErrorResponse }
        if (error != null)
            return error

        return if (categoryResponse is LinkResponseSuccess && operationResponse is LinkResponseSuccess && settingsResponse is LinkResponseSuccess) {

            val response = operationResponse.response as PfmWebserviceOperationsResponse
            // Null objects become an empty list, but meta must not be null.
            val operations: ArrayList<RePfmOperation> = response.objects ?: ArrayList()
            operations.forEach { operation ->
                val category =
                    (categoryResponse.response as PfmCategoriesResponse).objects?.firstOrNull { it.id == operation.categoryId }
                if (category != null) {
                    operation.category = category
                }
            }

            // The third field is meta's offset as text when next is set, e.g. offset 50 gives
            // "50", and null otherwise.
            LinkResponseSuccess(
                PfmSettingsResponse(
                    response.meta!!.totalCount,
                    operations,
                    if (response.meta?.next != null) response.meta!!.offset.toString() else null,
                settingsResponse.response as RePfmSettings)
            )

        } else {
            ErrorResponse2()
        }
    }
}
