/*
 * Attaches the matching category to a single operation by pairing a categories response with an
 * operation response, and returns the operation response itself.
 */
package app.ui

import io.reactivex.functions.BiFunction

internal object CategoryAssigner : BiFunction<LinkResponse, LinkResponse, LinkResponse> {

    /**
     * Arguments arrive category first but are handed to assignCategory operation first.
     */
    override fun apply(categoryResponse: LinkResponse, operationResponse: LinkResponse) = assignCategory(operationResponse, categoryResponse)

    internal fun assignCategory(
        operationResponse: LinkResponse,
        categoryResponse: LinkResponse
    ) =
        when {
            // A category error is checked first, so it wins when both responses are errors.
            categoryResponse is ErrorResponse -> categoryResponse
            operationResponse is ErrorResponse -> operationResponse
            operationResponse is LinkResponseSuccess && categoryResponse is LinkResponseSuccess -> {
                val operation = operationResponse.response as RePfmOperation
                // A null category list or no id match leaves the operation's category as it was,
                // e.g. categoryId 7 with no category 7.
                val category = (categoryResponse.response as PfmCategoriesResponse).objects?.firstOrNull { it.id == operation.categoryId }
                if (category != null)
                    operation.category = category
                operationResponse
            }
            else -> ErrorResponse2()
        }
}
