package app.ui

class CardBalance(
    owner: String,
    type: String,
    amount: Amount?,
    override var cardNumber: String,
    index: Int?,
    outstanding: Outstanding?
) : CardAccount2() {

    init {
        setOwner(owner)
        setType(type)
        amount?.let {
            setAmount(it)
        }
        // A null index is stored as -1; an outstanding, when given, becomes a one-item list.
        this.index = index ?: -1
        outstanding?.let {
            setOutstandings(CollectionUtils.asList(*arrayOf(it)))
        }
    }
}
