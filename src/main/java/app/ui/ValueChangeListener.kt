package app.ui

/** A listener of a form item's value, as added to its valueListeners. */
@Suppress("FunctionName")
fun <V> ValueChangeListener(onChange: (V?) -> Unit): (V?) -> Unit = onChange
