package app.ui

/**
 * The app's messaging service (declared for com.google.firebase.MESSAGING_EVENT): a received push's data is read as
 * its payload (PushMessages); a security push opens the check of the operation it names (SecurityActivity2), or,
 * naming none, hands its random to the enrolment waiting for its registration push (SecurityPushes).
 */
class MessagingService : BaseMessagingService() {

    override fun track(eventBundle: MutableMap<String, String>?) {
        val payload = PushMessages.fromData(eventBundle)
        if (payload is SecurityNotification && payload.transactionId == null && payload.randomPush != null)
            SecurityPushes.received.onNext("SECURITY_PUSH_REGISTRATION" to payload.randomPush)
        else if (payload is SecurityNotification) startActivity(SecurityActivity2.createPushIntent(this, payload))
    }

    /** A new token needs nothing reset here: the push token is fetched and saved at the next launch (PushStreams). */
    override fun reset() {}
}
