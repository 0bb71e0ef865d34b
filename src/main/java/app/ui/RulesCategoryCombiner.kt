/*
 * Attaches categories to category rules by pairing a rules response with a categories response,
 * then emits the rule list as a success.
 */
package app.ui

import io.reactivex.functions.BiFunction

internal object RulesCategoryCombiner : BiFunction<LinkResponse, LinkResponse, LinkResponse> {

    /**
     * Arguments arrive rules first but are passed categories first, so a category error takes
     * precedence.
     */
    override fun apply(
        rulesResponse: LinkResponse,
        categoryResponse: LinkResponse
    ): LinkResponse = mergeRules(categoryResponse, rulesResponse)

    internal fun mergeRules(
        categoryResponse: LinkResponse,
        rulesResponse: LinkResponse
    ): LinkResponse =
        when {
            categoryResponse is ErrorResponse -> categoryResponse
            rulesResponse is ErrorResponse -> rulesResponse
            categoryResponse is LinkResponseSuccess && rulesResponse is LinkResponseSuccess -> {
                // Rules are changed in place, so the list from the rules response is the one
                // returned.
                val rules: MutableList<CategoryRule> =
                    (rulesResponse.response as PfmRulesResponse).objects!!
                rules.forEach { rule ->
                    val category =
                        (categoryResponse.response as PfmCategoriesResponse).objects!!.firstOrNull { it.id == rule.categoryId }
                    if (category != null) {
                        rule.category = category
                    }
                }
                LinkResponseSuccess(rules)
            }
            else -> ErrorResponse2()
        }
}
