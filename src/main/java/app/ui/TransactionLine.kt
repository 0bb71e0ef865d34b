package app.ui

/** One key/value line of a characteristics section: [SummaryRow]. */
typealias TransactionLine = SummaryRow
