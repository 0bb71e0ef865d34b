/*
 * Transaction entry whose labels, date and amount are computed from its constructor values. Its
 * detail and default intents open OperationsActivity at the operations URL, with the type used as
 * the URL fragment.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent
import android.net.Uri

data class TransactionItem(
    val labelList: List<String>,
    val secondaryLabelList: List<String>?,
    val startDate: SmartDate,
    val money: Money2,
    val hasDocumentationLink: Boolean? = false,
    val type: String?
) : Transaction() {

    /**
     * Each read builds a new list of the primary labels followed by the secondary ones, so [a] and
     * [b] give [a, b]. The setters throw away whatever is assigned.
     */
    override var labels: ArrayList<String>
        get() = ArrayList(labelList.plus(secondaryLabelList ?: emptyList()))
        set(value) {}

    override var date: SmartDate
        get() = startDate
        set(value) {}

    override var amount: Money2?
        get() = money
        set(value) {}

    /**
     * context and label are not used; the intent depends only on type.
     */
    override fun detailIntent(context: Context, label: String) = buildIntent(type)

    /**
     * The item is clickable only when hasDocumentationLink is exactly true; null counts as false.
     */
    override fun isClickable() = hasDocumentationLink == true

    override fun toString() =
        "Dz(labelList=$labelList, secondaryLabelList=$secondaryLabelList, startDate=$startDate, money=$money, hasDocumentationLink=$hasDocumentationLink, type=$type)"

    companion object IntentFactory {

        /**
         * The URL is CurrentSession.baseUrl joined with the BNE_OPERATIONS string, with type then
         * set as the fragment; a null type gives a URL with no fragment.
         */
        fun buildIntent(type: String?) : Intent = OperationsActivity.createIntent(
            context = AppHelpers.applicationContext(),
            null,
            url = Uri.parse(CurrentSession.baseUrl + AppContext.instance.getString(R.string.BNE_OPERATIONS))
                .buildUpon().fragment(type).build().toString()
        )

        fun defaultIntent() = buildIntent(type = null)

    }

}
