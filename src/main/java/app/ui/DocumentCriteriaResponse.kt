package app.ui

/** The criteria answer (DocumentRequest's CriteriaHandler builds it) under the name its callback uses. */
typealias DocumentCriteriaResponse = HoldingListResponse
