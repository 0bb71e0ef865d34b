package app.ui

class TransactionEntry(
    label: String?,
    amount: Amount?,
    date: CalendarDate?
) : Transaction() {

    /**
     * Null arguments leave the matching field at its Transaction default; the label becomes a
     * one-item list.
     */
    init {
        label?.let {
            setLabels(
                CollectionUtils.asList(it)
            )
        }
        date?.let {
            setDate(it)
        }
        amount?.let {
            setAmount(it)
        }
    }
}
