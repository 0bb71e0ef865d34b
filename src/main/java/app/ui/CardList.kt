/*
 * Holds a mutable list of card accounts as one value.
 */
package app.ui

data class CardList(
    val cards: ArrayList<CardAccount>
)
