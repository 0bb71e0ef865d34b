/*
 * A Point that keeps its TransactionGroup sample and sorts by that sample's formatter time.
 */
package com.e_i.bad.charts

import android.graphics.Point
import app.ui.TransactionGroup

class ChartPoint(var sample: TransactionGroup) : Comparable<Any>, Point() {

    var weight: Int = 0
    var order: Int = 0

    /**
     * Other must be a ChartPoint or the cast throws; earlier times sort first.
     */
    override fun compareTo(other: Any): Int {
        val chartPoint = other as ChartPoint
        return if (sample.formatter.timeInMillis == chartPoint.sample.formatter.timeInMillis) {
            0
        } else if (sample.formatter.timeInMillis > chartPoint.sample.formatter.timeInMillis) {
            1
        } else {
            -1
        }
    }

}
