/*
 * Zips categories and category stats into one PfmCategoriesStatResponse, linking each stat to the
 * first category with a matching id. Any ReactiveStreamError wins, with t checked before u. If
 * there is no error and either input is not a success, the result is LoadingResult. Every stat is
 * kept, including stats with zero amounts.
 */
package app.ui

import io.reactivex.functions.BiFunction

object CombineCategoriesOrFirstError : BiFunction<StreamResult, StreamResult, StreamResult> {
    override fun apply(t: StreamResult, u: StreamResult): StreamResult {
        val list = listOf(t, u)

        if (list.any { it is ReactiveStreamError }) {
            return list.first { it is ReactiveStreamError }
        }

        when (t) {
            is SuccessResponse -> when (u) {
                is SuccessResponse -> {
                    val categories = (t.response as PfmCategoriesResponse).objects!!
                    val stats = (u.response as PfmCategoryStatsResponse).objects!!

                    stats.forEach { stat ->
                        val iterator = categories.iterator()

                        // This is a linear scan for each stat, and break stops it at the first
                        // match. A stat with no matching category keeps whatever pfmCategory it
                        // already had.
                        while (iterator.hasNext())
                        {
                            val next = iterator.next()

                            if (next.id == stat.categoryId)
                            {
                                stat.pfmCategory = next
                                break
                            }
                        }
                    }
                    return SuccessResponse(PfmCategoriesStatResponse(categories, stats))
                }
                else -> {}
            }
            else -> {}
        }

        // Reached when neither input is an error but at least one is not a SuccessResponse.
        return LoadingResult()
    }
}
