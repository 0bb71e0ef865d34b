/*
 * Attaches categories to the operations of a rule preview and wraps them, with the meta total
 * count, as LinkedOperations. Errors return early, and the categories error is checked first.
 */
package app.ui

import io.reactivex.functions.BiFunction

internal object RulesCategoryMerger : BiFunction<LinkResponse, LinkResponse, LinkResponse> {

    /**
     * The first argument is the preview response and the second the categories response.
     */
    override fun apply(
        response1: LinkResponse,
        response2: LinkResponse
    ): LinkResponse = mergeCategories(response1, response2)

    internal fun mergeCategories(
        operationsResponse: LinkResponse,
        categoryResponse: LinkResponse
    ): LinkResponse =
        when {
            categoryResponse is ErrorResponse -> categoryResponse
            operationsResponse is ErrorResponse -> operationsResponse
            operationsResponse is LinkResponseSuccess && categoryResponse is LinkResponseSuccess -> {
                // The preview needs non-null objects and meta, or the !! casts throw.
                val response = operationsResponse.response as PfmPreviewRuleResponse
                val operations: ArrayList<RePfmOperation> = response.objects!!
                operations.forEach { operation ->
                    val category =
                        (categoryResponse.response as PfmCategoriesResponse).objects!!.firstOrNull { it.id == operation.categoryId }
                    // Operations are updated in place, and one without a matching category keeps
                    // its current one.
                    if (category != null) {
                        operation.category = category
                    }
                }
                LinkResponseSuccess(LinkedOperations(response.meta!!.totalCount, operations))
            }
            else -> ErrorResponse2()
        }
}
