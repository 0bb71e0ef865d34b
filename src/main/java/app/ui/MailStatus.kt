/*
 * Unread mail count, starting at zero, and the last unread mail, if any.
 */
package app.ui

import java.io.Serializable

class MailStatus : Serializable {
  var unreadMailCount = 0
  var lastUnReadMail: Mail? = null
}
