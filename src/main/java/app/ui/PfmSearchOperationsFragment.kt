/*
 * Searches an account's operations from a free-text query typed into the host activity's search
 * field. parseQuery splits the query into label, amount and date criteria stored on the fragment,
 * clears the list and calls loadOperations, which only goes on when a criterion is set.
 * createRequest then turns the criteria into a stream, and buildItems prepends a count header or,
 * when nothing matches, the no-result headers. Header rows use their own view types, which
 * createHolder maps to cells.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R
import io.reactivex.Observable

class PfmSearchOperationsFragment : AccountOperationsFragment() {

    enum class TokenKind {
        LABEL, AMOUNT, DATE
    }

    var label: String? = null
    var amount: String? = null
    var parsedDate: CalendarDate? = null
    private var query: String? = null

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.createView(inflater, container, savedInstanceState)
        val activity = activity as? AppCompatActivity

        activity?.findViewById<ImageButton>(R.id.search_close)?.setOnClickListener {
            activity.finish()
        }
        activity?.findViewById<EditText>(R.id.search_ac)?.apply {
            // The action is always consumed; blank input neither hides the keyboard nor starts a
            // search.
            setOnEditorActionListener { v, _, _ ->
                val textToSearch = v.text

                if (textToSearch.trim().isNotEmpty()) {
                    KeyboardHelper.hideKeyboard(v, activity)
                    parseQuery(this@PfmSearchOperationsFragment, v?.text.toString())
                }

                true
            }
        }

        // Before any search, only the account separator header is shown.
        replaceItems(buildHeaders(false), true)
        return v
    }

    override fun createFilter(): Filter<StreamKey, StreamResult, SuccessResponse>? = null

    override fun buildItems(items: ArrayList<Transaction>): ArrayList<ListItem> {
        val listItems = super.buildItems(items)
        when {
            // With no results the no-result and separator headers are shown; otherwise a count
            // header goes first, its count null when the page is not a PfmSettingsResponse.
            listItems.isEmpty() && items.isEmpty() -> listItems.addAll(buildHeaders(true))
            else -> listItems.add(0, ListItem(-5511, (page as? PfmSettingsResponse)?.totalCount, false))
        }

        replaceItems(listItems, true)

        return listItems
    }

    override fun createRequest(force: Boolean): CachedStream {
        val request = PfmSearch
        val currentPage = page?.paginationKey
        val accountNullable: Account? = account
        val date = parsedDate
        val amount = amount
        val label = label
        val s = when {
            // Without an account no search runs; the stream emits a single failure result.
            accountNullable == null -> Observable.just<LinkResponse>(FailedResult(returnMessage = "Erreur lors de la lecture des données. Veuillez réessayer ultérieurement."))
            amount != null -> {
                // Both searches start at the last character, so each index is -1 when that
                // separator is absent.
                val dotIdx = amount.lastIndexOf(".", amount.length - 1, false)
                val commaIdx = amount.lastIndexOf(",", amount.length - 1, false)
                // A separator within the last three characters is taken as the decimal separator
                val amountNorm = when {
                    dotIdx > commaIdx && (dotIdx >= (amount.length - 3)) -> request.balanceStreamKey(amount.take(dotIdx + 1))
                    dotIdx < commaIdx && (commaIdx >= (amount.length - 3)) -> request.balanceStreamKey(amount.take(commaIdx + 1))
                    else -> request.balanceStreamKey(amount)
                }
                // absAmount is the whole part of the magnitude, e.g. 12 for -12.5; one query asks
                // for 12 to 12.99 and the other for -12.99 to -12, and combineLatest merges their
                // latest results through OperationMerger.
                val absAmount = Math.floor(Math.abs(amountNorm.toDouble()))
                val negativeTxOp = request.searchAccountWithAmounts(currentPage, accountNullable, date, label, absAmount, absAmount + 0.99)
                val positiveTxOp = request.searchAccountWithAmounts(currentPage, accountNullable, date, label, -(absAmount + 0.99), -absAmount)
                Observable.combineLatest(negativeTxOp, positiveTxOp, app.ui.OperationMerger)
            }
            else -> request.searchAccount(currentPage, accountNullable, date, label)
        }
        return CachedStream(
                if (force) {
                    // A forced load keys the cache by the current criteria; otherwise a fixed
                    // hot-stream key is reused.
                    request.buildStreamRequest(accountNullable, date, amount, label)
                } else {
                    StreamKey("PFM_SEARCH_OPERATIONS_HOT_STREAM_ID")
                },
                s
        )
    }

    /**
     * forceRefresh adds the no-result line naming the raw query, placed before the separator that
     * names the account in title case.
     */
    private fun buildHeaders(forceRefresh: Boolean): ArrayList<ListItem> {
        val headerItems = arrayListOf<ListItem>()
            if (forceRefresh) {
                AppContext.instance.getText(R.string.ph_search_header_template).run {
                    StringFormatter(this).replace("searchedOperation", query).toString()
                }.also {
                    headerItems.add(ListItem(-5512, it, false))
                }
            }
            AppContext.instance.getText(R.string.ph_search_operations_separator).run {
                StringFormatter(this)
                    .replace("account", (account?.name?.run { toTitleCase(this) }))
                    .toString()
            }.also {
                headerItems.add(ListItem(-5513, it, false))
            }
        return headerItems
    }

    override fun createHolder(viewType: Int): ItemViewHolder = when (viewType) {
        -5513 -> {
            IndicatorCardCell(context)
        }
        -5512 -> {
            EmptyResultCell(context)
        }
        -5511 -> OperationCountHeader(context)
        else -> super.createHolder(viewType)
    }

    override fun loadOperations(refresh: Boolean) {
        when {
            // With no criterion set, nothing is loaded and no analytics event is sent.
            label == null && amount == null && parsedDate == null -> return
            else -> {
                AnalyticsTracker3.sendEvent(AppContext.instance.getString(2131821300), AppContext.instance.getString(R.string.ac_action_search_pfm), AppContext.instance.getString(R.string.lb_label_search_pfm), AppContext.instance.getString(R.string.pr_business_pfm), AppContext.instance.getString(R.string.av_screen_search_pfm), AppContext.instance.getString(R.string.pr_section_pfm))
                super.loadOperations(refresh)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_pfm_filtered_operations_shimmer
    }

    override fun getTitleText(): String? {
        return null
    }

    override fun getHeaderConfig(): OperationsHeaderModel? {
        return null
    }

    companion object {

        /**
         * Returns true as soon as either parser yields a CalendarDate; forEach returns Unit, which
         * let turns into false when neither does.
         */
        private fun isDate(value: String?): Boolean {
            return listOf(DayMonthYearParser(), DayMonthParser()).forEach {
                when (val parsed = it.parse2(value)) {
                    is CalendarDate -> return true
                    else -> {
                    }
                }
            }.let { false }
        }

        /**
         * Date parsing is tried first, so a token accepted by both a date parser and the amount
         * pattern counts as a date; the pattern must match the whole token, e.g. -12,50 but not
         * 12, .
         */
        private fun detectTokenType(token: String): TokenKind = when {
            isDate(token) -> TokenKind.DATE
            Regex("(^[-+]?[0-9]+([.,]?[0-9]+)*)").matches(token) -> TokenKind.AMOUNT
            else -> TokenKind.LABEL
        }

        /**
         * Every call resets all criteria, so each query is parsed from scratch.
         */
        fun parseQuery(v: PfmSearchOperationsFragment, i: String) {
            v.query = i
            v.amount = null
            v.label = null
            v.parsedDate = null
            // Splitting on single spaces leaves empty tokens where spaces repeat; they are
            // classified like any other token.
            val tokens = i.split(" ")

            for (termIdx in tokens.indices) {
                when (detectTokenType(tokens[termIdx])) {
                    TokenKind.AMOUNT -> {
                        // amount is only non-null after an earlier amount token, so termIdx - 1 is
                        // valid here. A later amount token that does not follow another amount is
                        // ignored; with tokens 1 and 250 both read as amounts, the amount becomes
                        // 1250.
                        if (v.amount != null) {
                            // Consecutive amount tokens (e.g. digit groups) are joined into one amount
                            if (detectTokenType(tokens[termIdx - 1]) == TokenKind.AMOUNT && v.amount?.contains(tokens[termIdx - 1], ignoreCase = false) == true) {
                                v.amount += tokens[termIdx]
                            }
                        } else {
                            v.amount = tokens[termIdx]
                        }
                    }
                    TokenKind.DATE -> {
                        // Only the first date token is kept.
                        when (v.parsedDate) {
                            null -> v.parsedDate = CalendarDate.parse(tokens[termIdx])
                        }
                    }
                    TokenKind.LABEL -> {
                        // Label tokens are joined with single spaces in query order, even when
                        // other tokens sit between them.
                        v.label = v.label?.run { "$this ${tokens[termIdx]}" } ?: tokens[termIdx]
                    }
                }
            }
            // Old rows are cleared before the new load, which runs with refresh set to false.
            v.clearItems()
            v.loadOperations(false)
        }
    }
}
