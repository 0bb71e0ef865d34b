package app.ui

/**
 * Mapper that extracts the phone number from a web callback response.
 */
object PhoneNumberExtractor: Mapper<StreamResult, StreamResult> {
    override fun map(response: StreamResult): StreamResult {
        (response as? SuccessResponse)?.let {  success ->
            val cons = success.response as? WebCallbackState
            // Any success becomes a success holding only the phone number. That number is null
            // when the payload is not a WebCallbackState.
            return SuccessResponse(cons?.objects?.phoneNumber)
        }
        return response
    }
}
