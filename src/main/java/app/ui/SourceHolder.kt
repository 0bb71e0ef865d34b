/*
 * Process-wide slot for the current filter source, null until something assigns it.
 */
package app.ui

object SourceHolder {
    var source: FilterSource<PfmFilterState>? = null
}
