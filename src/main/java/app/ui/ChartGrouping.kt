/*
 * Each grouping pairs months per bar with a visible bar count, e.g. THREE_MONTHS is 3 and 5.
 */
package app.ui

enum class ChartGrouping(
    val numberOfMonthsToGroup: Int,
    val numberOfVisibleBars: Int,
) {
    ONE_MONTH(1, 7),
    THREE_MONTHS(3, 5);
}
