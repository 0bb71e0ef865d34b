/*
 * Builds a CardAccount2 from constructor values, copying each non-null one into inherited fields;
 * a null amount or outstanding leaves the superclass value.
 */
package app.ui

class CardBalance(
    owner: String,
    type: String,
    amount: Money2?,
    override var cardNumber: String,
    index: Int?,
    outstanding: Outstanding?
) : CardAccount2() {

    init {
        this.owner = owner
        this.type = type
        amount?.let {
            this.amount = it
        }
        // A missing index is stored as -1.
        this.index = index ?: -1
        outstanding?.let {
            // The single outstanding replaces the whole list.
            outstandings = arrayListOf(it)
        }
    }
}
