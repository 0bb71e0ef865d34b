/*
 * Holds a count of linked transactions together with the list of linked operations.
 */
package app.ui

data class LinkedOperations(
    val totalTransactionsLinked: Int,
    val operations: ArrayList<PfmOperation>
)
