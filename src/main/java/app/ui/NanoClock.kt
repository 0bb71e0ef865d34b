/*
 * Time source singleton that reads the current time from System.nanoTime.
 */
package app.ui

object NanoClock : TimeSource() {
    override fun `currentNanos`(): Long =
        System.nanoTime()
}
