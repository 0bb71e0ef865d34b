/*
 * Declares a fixed set of named constants; the shown code gives them no fields, values or behavior
 * beyond their names and order.
 */
package app.ui

enum class AccountAnalyticsEvent{
    LYFPAY_INTERCEPT_REDIRECTION_LINK,
    CLEAN_CACHE,
    ACCOUNT_ON_OBSERVE_HOT_STREAM,
    ACCOUNT_ON_DISPOSE_HOT_STREAM,
    ACCOUNT_REFRESH_PRC,
    LOCATION_REQUEST_PATH,
    IRRC_PUT_ANALYTICS,
    IRCC_LOG_BOTTOM_SHEET_ANALYTICS,
    ACCOUNT_ETALIS,
    ACCOUNT_ETALIS_LOGGED_ERROR,
}
