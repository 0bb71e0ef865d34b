/*
 * Tracker singleton whose limit is always zero and whose flush does nothing.
 */
package app.ui

object NoOpTracker : Tracker {

    override fun getLimit(): Int =
        0

    override fun flush(): Unit =
        kotlin.Unit
}
