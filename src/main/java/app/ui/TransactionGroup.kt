package app.ui

import com.ei.containers.Amount

/*
 * This class hold the group of transactions
 * It can calculate the sum of the amounts of the transactions having the currency of baseAmount
 */
class TransactionGroup(
    internal val transactions: ArrayList<Transaction>,
    val formatter: CalendarDate,
    internal val baseAmount: Amount
) {
    // The sum corresponding to all the transactions with the same currency as baseAmount
    val sum: Amount by lazy {
        // Transactions with a null amount or another currency are left out. For example, 10 EUR,
        // -4 EUR and 5 USD with an EUR base give 6 EUR. The sum is computed once, on first access.
        val transactionsFiltered = transactions
            .filter { tr -> tr.amount?.currency == baseAmount.currency }
        val sumAmount = transactionsFiltered
            .fold(0.0) { acc, transaction ->
                val currentTransactionAmount: Double = transaction.amount?.amount ?: 0.0
                acc + currentTransactionAmount
            }
        Amount(sumAmount, baseAmount.currency)
    }

    // The balance and date under the names the charts read.
    val balance: Amount get() = baseAmount
    val value: Amount get() = baseAmount
    val date: CalendarDate get() = formatter
}
