package app.ui

/** The DETPRE.html (loan detail) response is the EntityResponse that LoanDetailsHandler fills with a Loan. */
typealias DetPretResponse = EntityResponse
