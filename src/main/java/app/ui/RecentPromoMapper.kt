/*
 * Turns a list of AccountHolder into up to 25 PromoCard items. It takes the operations that have a
 * non-null first label and are dated within the last twelve months, then keeps one operation for
 * each pair of date and first label. Non-success results pass through unchanged.
 */
package app.ui

import io.reactivex.functions.Function
import java.util.Date

object RecentPromoMapper : Function<StreamResult, StreamResult> {

    override fun apply(result: StreamResult): StreamResult {
        return if (result is ReactiveStreamSuccess) {
            // A response that is not an ArrayList gives a success with a null response instead of
            // an empty list.
            val items = (result.response as? ArrayList<AccountHolder>)?.let {

                // The operations are flattened in holder order, so earlier holders' operations are
                // kept first by distinctBy and take.
                val list = it.flatMap {
                    it.operationsWithInformation.orEmpty()
                }.filter {
                    val labels = it.labels
                    // The filter guarantees a non-empty label list with a non-null first entry, so
                    // the empty branches below do not occur for items that pass it.
                    labels.isNotEmpty() && labels[0] != null && it.date.date.after(SmartDate.last12Months())
                }.distinctBy {
                    // Two operations with the same date and the same first label keep only the
                    // first one met.
                    Pair<Date?, Any?>(it.date.date, it.labels.let {
                        if (it.isEmpty()) {
                            null
                        } else
                            it[0]
                    })
                }.take(25)
                    .map {

                        val card = PromoCard(
                            date = it.date,
                            title = (it.labels.let {
                                if (it.isEmpty()) {
                                    null
                                } else
                                    it[0]
                            }) as String?
                        )
                        card
                    }
                list
            }
            ReactiveStreamSuccess(items)
        } else {
            result
        }
    }
}
