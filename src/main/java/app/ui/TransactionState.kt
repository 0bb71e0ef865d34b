package app.ui

/**
 * Value of the "state" query filter of UserApi: the operation search's CheckState (its constant
 * name is the query value sent, as with TransactionType).
 */
typealias TransactionState = CheckState
