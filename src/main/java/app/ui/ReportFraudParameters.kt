package app.ui

/** The checked inputs of a fraud report (ReportFraudCall): the transaction and its unique id, as a pending transaction holds them. */
typealias ReportFraudParameters = PendingTransaction
