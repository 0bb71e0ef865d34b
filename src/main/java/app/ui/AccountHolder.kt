package app.ui

/** The account streams' name for an account with its operations and card month: [AccountHistory]. */
typealias AccountHolder = AccountHistory
