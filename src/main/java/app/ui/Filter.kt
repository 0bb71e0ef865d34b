package app.ui

/**
 * Intercepts a dispatcher's results: every result is shown to onEvent first; a success for which
 * predicate holds goes to onResult instead of the dispatcher's own handling.
 */
abstract class Filter<K, R, S>(val predicate: ((K, S) -> Boolean)? = null) {

    open fun onEvent(result: R) {}

    abstract fun onResult(result: S)
}
