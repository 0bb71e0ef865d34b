package app.ui

/** The card detail response (CardDetailsHandler), its objects the card: [CreditCardResponse]. */
typealias ICardXmlResponse = CreditCardResponse
