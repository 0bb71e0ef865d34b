package app.ui

/** The mailbox card's content: the last unread message (null when none) and the unread count. */
class MessageResponse(val message: MailboxMessage?, val nbMailNotRead: Int)
