package app.ui

/**
 * Value of the "state" query filter of UserApi. No caller passes one yet, so no constant is
 * declared; the constant name would be the query value sent, as with TransactionType.
 */
@Suppress("unused")
enum class TransactionState
