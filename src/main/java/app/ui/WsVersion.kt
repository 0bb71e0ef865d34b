package app.ui

/**
 * The web-service version the enrolment requests send: "5" once the unique id moved to mobile
 * confirmation, as PushTransactionRequest and TransactionRequest choose it, else "3".
 */
class WsVersion {
    companion object {
        @JvmStatic
        fun supportsVersion5(uniqueId: String?): Boolean = RequestBuilder.hasMigratedToMobileConfirmation(uniqueId)
    }
}
