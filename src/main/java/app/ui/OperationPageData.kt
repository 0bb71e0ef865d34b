/*
 * Mutable page of detailed transactions with a pagination key that may be null.
 */
package app.ui

class OperationPageData(
    var operations: ArrayList<out DetailedTransaction>,
    var paginationKey: String?
)
