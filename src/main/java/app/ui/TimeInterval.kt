/*
 * Interval units that UserApi.getCategoryStats sends as its interval query.
 */
package app.ui

enum class TimeInterval {
    month, year, day, week
}
