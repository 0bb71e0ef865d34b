package app.ui

/** The mail requests' helper calls (messaging URL, folder/conversation page building) are MailboxHelpers'. */
typealias MailApiCalls = MailboxHelpers

val MailboxHelpers.Helpers.messagingUrl: String
    get() = MailboxHelpers.getMessagingUrl()
