/*
 * Shared keys for the personal finance screens plus date helpers built on java.util.Calendar in
 * the default time zone and locale. The helpers set calendar fields but never reset hours, minutes
 * or seconds, so each returned SmartDate keeps a time of day: the current one for the two
 * top-level functions and the receiver's for the extension.
 */
package app.ui

import java.util.Calendar

const val ROOT_PFM_CATEGORIES = "root"
const val PFM_HAS_BEEN_REDIRECTED_TO_SPID = "PFM_HAS_BEEN_REDIRECTED_TO_SPID"
const val PFM_FUNCTION_CODE_ENROLL = "B01"
const val PFM_UPDATE_STATUS_STREAM_ID = "PFM_UPDATE_STATUS_STREAM_ID"
private const val PFM_RULES_CACHE_ID = "PFM_RULES_CACHE_ID"
private const val BANK_CONNECTIONS_CACHE_ID = "BANK_CONNECTIONS_CACHE_ID"
private const val PFM_ACCOUNTS_CACHE_ID = "PFM_ACCOUNTS_CACHE_ID"
private const val PFM_ACCOUNTS_SELECTION_UPDATE_STREAM_ID = "PFM_ACCOUNTS_SELECTION_UPDATE_STREAM_ID"
private const val PFM_ACCOUNT_STREAM_ID = "PFM_ACCOUNT_STREAM_ID"
private const val PFM_API_CONFIGURATION_CACHE_ID = "PFM_API_CONFIGURATION_CACHE_ID"
private const val PFM_BALANCE_CACHE_ID = "PFM_BALANCE_CACHE_ID"
private const val PFM_BALANCE_STREAM_ID = "PFM_BALANCE_STREAM_ID"
private const val PFM_CARDS_CACHE_ID = "PFM_CARDS_CACHE_ID"
private const val PFM_CATEGORIES_CACHE_ID = "PFM_CATEGORIES_CACHE_ID"
private const val PFM_CATEGORIES_STREAM_ID = "PFM_CATEGORIES_STREAM_ID"
private const val PFM_CATEGORY_OPERATIONS_STREAM_ID = "PFM_CATEGORY_OPERATIONS_STREAM_ID"
private const val PFM_CATEGORY_STATS_GRAPH_HOT_STREAM_ID = "PFM_CATEGORY_STATS_GRAPH_HOT_STREAM_ID"
private const val PFM_CATEGORY_STATS_LIST_HOT_STREAM_ID = "PFM_CATEGORY_STATS_LIST_HOT_STREAM_ID"
private const val PFM_CHECK_ALL_STREAM_ID = "PFM_CHECK_ALL_STREAM_ID"
private const val PFM_CUSTOM_PERIOD_CACHE_ID = "PFM_CUSTOM_PERIOD_CACHE_ID"
private const val PFM_FILTERED_OPERATIONS_LIST_HOT_STREAM_ID = "PFM_FILTERED_OPERATIONS_LIST_HOT_STREAM_ID"
private const val PFM_FILTERED_OPERATIONS_LIST_STREAM_ID = "PFM_FILTERED_OPERATIONS_LIST_STREAM_ID"
private const val PFM_INIT_CACHE_ID = "PFM_INIT_CACHE_ID"
private const val PFM_INIT_STREAM_ID = "PFM_INIT_STREAM_ID"
private const val PFM_PREVIEW_RULE_CACHE_ID = "PFM_PREVIEW_RULE_CACHE_ID"
private const val PFM_PREVIEW_RULE_STREAM_ID = "PFM_PREVIEW_RULE_STREAM_ID"
private const val PFM_RULES_STREAM_ID = "PFM_RULES_STREAM_ID"
private const val PFM_SELECTED_PERIOD_CACHE_ID = "PFM_SELECTED_PERIOD_CACHE_ID"
private const val PFM_SETTINGS_ID = "PFM_SETTINGS_ID"
private const val PFM_STATUS_STREAM_ID = "PFM_STATUS_STREAM_ID"
private const val PFM_TRANSACTIONS_CACHE_ID = "PFM_TRANSACTIONS_CACHE_ID"
private const val PFM_UPDATE_RULE_STREAM_ID = "PFM_UPDATE_RULE_STREAM_ID"
private const val PFM_UPDATE_TRANSACTION_STREAM_ID = "PFM_UPDATE_TRANSACTION_STREAM_ID"

/**
 * Renders the date through SmartDate's shared short dashed formatter; the output pattern is
 * whatever that formatter defines.
 */
fun SmartDate.formatDate(): String = format(SmartDate.SHORT_DASHED_WS_DATE_FORMATTER)

// First day of the current month, ten years ago.
fun startOfPeriod(): SmartDate = with(Calendar.getInstance()) {
    // The year is moved back before the day is set; on the 29th of February the calendar first
    // clamps to the 28th, and setting day 1 then gives the first of February ten years earlier.
    add(Calendar.YEAR, -10)
    set(Calendar.DAY_OF_MONTH, 1)
    SmartDate(timeInMillis)
}

/**
 * Last day of the current month: getActualMaximum gives this month's length, such as 30 in April
 * or 29 in a leap-year February.
 */
fun endOfMonth(): SmartDate = with(Calendar.getInstance()) {
    set(
            Calendar.DAY_OF_MONTH,
            getActualMaximum(Calendar.DAY_OF_MONTH))

    SmartDate(timeInMillis)
}

/** Last day of this date's month, at this date's time of day. */
fun SmartDate.endOfMonth(): SmartDate = with(Calendar.getInstance()) {
    // The receiver's time must be loaded before getActualMaximum, otherwise the month length would
    // come from the current month; a date in a 31-day month then ends on the 31st.
    timeInMillis = this@endOfMonth.timeInMillis
    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    SmartDate(timeInMillis)
}
