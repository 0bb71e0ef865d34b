package app.ui

// The enrolment-exists answer: its objects are the device's EnrolmentStatus.
typealias SecurityExistsEnrolmentResponse = ConfigResponse

// The result of RequestBuilder.checkEnrolment (redirectToTutorial, isEligible, existsEnrolment).
typealias SecurityCheckEnrolmentResponse = EnrolmentState

// The find-transactions answer (FindTransactionsResponseHandler): its objects are the TransactionBundle.
typealias SecurityFindTransactionsResponse = AccountResponse
