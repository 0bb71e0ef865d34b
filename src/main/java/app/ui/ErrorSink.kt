/*
 * Defines a sink interface with offer and close, plus a nested ChartData that sorts rendered
 * entries into a bar list or a line list and turns line entries into painted data points. The
 * constructor picks the list kind from the first entry's type. buildChartItems then stretches the
 * shared ChartLayout singleton to cover the line data, lays it out, and pairs each point with a
 * fill paint coloured from the shared ChartTheme. Both singletons are created on first touch, so
 * nothing has to set them up beforehand.
 */
package app.ui

import android.graphics.Paint
import kotlin.math.abs

interface ErrorSink<E : Any> {
    class ChartData {
        @JvmField
        var label: String? = null

        private var barEntries: ArrayList<PlotRenderable>? = null

        private var lineEntries: ArrayList<Coordinate>? = null

        private var entries: List<Renderable>? = null
        private var sum = 0.0
        private var total = 0.0

        constructor()

        /**
         * Null input becomes an empty list, which leaves both typed lists null, so buildChartItems
         * later returns null. The first element alone picks the kind: every later element is cast
         * to that same type, and one of another type throws ClassCastException.
         */
        constructor(entries: List<Renderable>?) {
            if (entries == null) {
                this.entries = ArrayList(0)
                return
            }
            this.entries = entries
            if (entries.isNotEmpty()) {
                if (entries[0] is PlotRenderable) {
                    barEntries = ArrayList()
                    sum = 0.0
                    for (entry in entries) {
                        barEntries!!.add((entry as PlotRenderable))
                        sum += 0.0
                        total += abs(0.0)
                    }
                    for (entry in barEntries!!) {
                    }
                } else if (entries[0] is Coordinate) {
                    lineEntries = ArrayList()
                    for (entry in entries) {
                        lineEntries!!.add((entry as Coordinate))
                    }
                }
            }
        }


        @JvmField
        var count: Int? = null

        @JvmField
        var suffix: String? = null

        /**
         * Widens the shared chart layout to fit the line entries and pairs each entry with a
         * fill paint coloured by the sign of its value.
         */
        fun buildChartItems(): List<DataPoint>? {
            // Returns null for an instance built by the no-argument constructor (entries unset)
            // and for entries that were not Coordinate values, an empty list included.
            if (entries == null) {
                return null
            }
            val list = lineEntries ?: return null
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            // Only the last entry's x is compared for the right edge and only the first entry's x
            // for the left one; the entries between them are not checked for x. maxX only ever
            // grows here.
            if (ChartLayout.instance!!.maxX < list!![list.size - 1].xValue) {
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = ChartLayout()
                }
                ChartLayout.instance!!.maxX =
                    list[list.size - 1].xValue
            }
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            if (ChartLayout.instance!!.minX < list[0].xValue) {
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = ChartLayout()
                }
                ChartLayout.instance!!.minX = list[0].xValue
            }
            // Seeding from the first entry works because lineEntries is only created for a
            // non-empty list.
            var globalMin = list[0].yValue
            var globalMax = list[0].yValue
            for (point in list) {
                if (point.yValue < globalMin) {
                    globalMin = point.yValue
                }
                if (point.yValue > globalMax) {
                    globalMax = point.yValue
                }
            }
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            // A minY of exactly 0 counts as unset, so it is overwritten even when globalMin is
            // larger. With minY 0 and globalMin 5, minY becomes 5; with minY 2 and globalMin 5, it
            // stays 2.
            if (ChartLayout.instance!!.minY > globalMin || run {
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = ChartLayout()
                    }
                    ChartLayout.instance!!.minY == 0f
                }) {
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = ChartLayout()
                }
                ChartLayout.instance!!.minY = globalMin
            }

            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            if (ChartLayout.instance!!.maxY < globalMax) {
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = ChartLayout()
                }
                ChartLayout.instance!!.maxY = globalMax
            }
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            // labelCount grows to the largest list size seen across calls and never shrinks.
            if (ChartLayout.instance!!.labelCount < list.size) {
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = ChartLayout()
                }
                ChartLayout.instance!!.labelCount = list.size
            }
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            // Runs only after every bound above has been updated, so layout works from the final
            // extremes of this call.
            ChartLayout.instance!!.layout()

            val dataPoints = ArrayList<DataPoint>()
            for (point in list) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.FILL
                // Only strictly positive values get the secondary colour; zero and negative values
                // get the primary one, so y = 0 is drawn like a negative point.
                if (point.yValue > 0) {
                    if (ChartTheme.instance == null) {
                        ChartTheme.instance = ChartTheme()
                    }
                    paint.color = ChartTheme.instance!!.secondaryColor
                } else {
                    if (ChartTheme.instance == null) {
                        ChartTheme.instance = ChartTheme()
                    }
                    paint.color = ChartTheme.instance!!.primaryColor
                }
                val secondPaint = GradientPaints(paint)
                dataPoints.add(DataPoint(point, secondPaint))
            }
            return dataPoints
        }

        companion object {
            @JvmField
            var renderer: ChartRenderer? = null

            @JvmField
            var leftEntries: ArrayList<PointOfInterest>? = null

            @JvmField
            var rightEntries: ArrayList<PointOfInterest>? = null

            /**
             * Values below 100, negatives included, yield only "< " and the prefix. Below 1000 the
             * amount is rounded down to a multiple of 25: 437 gives 425. From 1000 up it is
             * truncated to hundreds and shown in thousands: 12345 gives 12.3 and 1999 gives 1.9.
             * Every "." in the result, including any inside the passed symbols, is then replaced
             * by suffix.
             */
            @JvmStatic
            fun formatLabel(
                value: Int,
                decimalSymbol: String,
                decimalSeparator: String,
                suffix: String,
                prefix: String,
                currencySymbol: String
            ): String {
                val label = StringBuilder()
                if (value < 100) {
                    label.append("< ").append(prefix)
                } else if (value < 1000) {
                    label.append(currencySymbol).append(" ").append(value / 25 * 25).append(
                        decimalSymbol
                    )
                } else {
                    label.append(currencySymbol).append(" ")
                        .append((value / 100).toFloat() / 10).append(decimalSeparator)
                }
                return label.toString().replace(".", suffix)
            }
        }
    }

    fun offer(element: E): Boolean
    fun close(cause: Throwable? = null): Boolean
}
