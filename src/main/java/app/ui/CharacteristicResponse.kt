package app.ui

/** The characteristics of an account (CAREP, ProductDocumentHandler), its objects a [LoanSummary]: [ProfileResponse]. */
typealias CharacteristicResponse = ProfileResponse
