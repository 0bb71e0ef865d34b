package app.ui

/**
 * The logout call of UserRepository.disconnect: ends the server session ("DCNX", as its log line
 * names it). PlainRequest, so it is sent even when the client already counts the session expired;
 * the answer is the code_retour/msg_retour envelope.
 */
class SessionInfo : PlainRequest("DCNX.html") {

    override fun getTypedResponse(): XmlWebService<*> = StringResponseHandler()
}
