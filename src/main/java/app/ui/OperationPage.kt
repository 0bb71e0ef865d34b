/*
 * Open, mutable page of transactions plus an optional pagination key.
 */
package app.ui

open class OperationPage(
    var operations: ArrayList<out Transaction>,
    var paginationKey: String? = null
)
