/*
 * Builds a Transaction from constructor values and sets only the non-null ones; a label becomes a
 * one-element labels list.
 */
package app.ui

class TransactionEntry(
    label: String?,
    amount: Money2?,
    date: CalendarDate?
) : Transaction() {

    init {
        label?.let {
            labels = arrayListOf(it)
        }
        date?.let {
            this.date = it
        }
        amount?.let {
            this.amount = it
        }
    }
}
