/*
 * Wraps a one-argument listener; invoke forwards to invokeWithValue, which passes the value
 * through unchanged, null staying null.
 */
package app.ui

internal class ValueListenerAdapter(private val listener: Function1<Any?, Unit>) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        invokeWithValue(value)
    }

    fun invokeWithValue(value: Any?) {
        val nextValue = if (value is Any) value else null
        listener(nextValue)
    }
}
