package app.ui

/** An operation announced ahead of its date, the pending lines an account history carries: [TransactionItem]. */
typealias ScheduledOperation = TransactionItem
