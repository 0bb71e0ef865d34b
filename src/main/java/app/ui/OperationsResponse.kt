package app.ui

/** A page of operations with its paging key as a stream success carries it: [OperationPage]. */
typealias OperationsResponse = OperationPage
