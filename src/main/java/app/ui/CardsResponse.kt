package app.ui

/** The cards of an account for one month as a stream success carries them: [CardList]. */
typealias CardsResponse = CardList
