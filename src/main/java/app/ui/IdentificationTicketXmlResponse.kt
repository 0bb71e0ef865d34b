package app.ui

/** The identification-ticket answer (a ServiceTicket payload) under the name the custom-tab screen reads. */
typealias IdentificationTicketXmlResponse = ServiceTicketResponse
