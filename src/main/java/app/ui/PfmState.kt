/*
 * Groups nullable operation counters with tutorial-seen and redirection flags for the screen
 * state.
 */
package app.ui

data class PfmState(
    val pfmAccountsCounters: OperationCounts?,
    val hasSeenTuto: Boolean,
    val hasBeenRedirected: Boolean
)
