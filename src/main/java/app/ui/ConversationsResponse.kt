package app.ui

/** The conversation page MailboxHelpers builds a folder page from is the parsed ConversationList. */
typealias ConversationsResponse = ConversationList
