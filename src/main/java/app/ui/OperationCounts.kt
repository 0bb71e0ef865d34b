/*
 * Holds two operation counters, both defaulting to zero.
 */
package app.ui

data class OperationCounts(val toCategorizeOperationsCount: Int = 0, val uncheckedOperationsCount: Int = 0)
