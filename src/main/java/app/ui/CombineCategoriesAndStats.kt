/*
 * Zips a categories result with a category-stats result. If either input is not a success, the
 * first ReactiveStreamError is returned, or LoadingResult if there is none. When both succeed,
 * zero-amount stats are dropped, and each remaining stat is linked to its category and given its
 * share of the total.
 */
package app.ui

import io.reactivex.functions.BiFunction
import kotlin.math.absoluteValue

object CombineCategoriesAndStats : BiFunction<StreamResult, StreamResult, StreamResult> {
    override fun apply(t: StreamResult, u: StreamResult): StreamResult {
        if (t !is SuccessResponse || u !is SuccessResponse) {
            val failedResult = listOf(t, u).filterIsInstance<ReactiveStreamError>()
            return if(failedResult.isNotEmpty())
                failedResult.first()
            else
                LoadingResult()
        }
        else {
            val categories = (t.response as PfmCategoriesResponse).objects!!
            val stats = (u.response as PfmCategoryStatsResponse).objects!!.filter { it.money.amount.absoluteValue > 0 }

            stats.forEach {
                // pfmCategory is set to null when no category id matches.
                it.pfmCategory = categories.find {
                    c -> c.id == it.categoryId
                }

                // The sum is signed and is recomputed for every stat; for example, amounts 30 and
                // 70 give percents of 0.3 and 0.7.
                val sum = stats.fold(0.0, { acc, cat -> acc + cat.money.amount })
                it.percent = it.money.amount / sum
            }
            return SuccessResponse(PfmCategoriesStatResponse(categories, stats))
        }
    }
}
