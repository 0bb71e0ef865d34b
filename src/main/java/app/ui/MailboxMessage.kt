/*
 * Mailbox message with overridable fields, where equality rests on the id alone.
 */
package app.ui

import java.io.Serializable

open class MailboxMessage : Serializable {
  var id: Int = 0
  open var sender: String? = null
  open var subject: String = ""
  open var message: String = ""
  open var date: SmartDate? = null
  open var hasAttachments: Boolean = false
  open var isUnRead: Boolean = false
  open var totalUnreadMails = 0

  /**
   * Only id counts, so messages sharing an id are equal whatever their other fields are; hashCode
   * returns that id to stay consistent with this.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MailboxMessage) return false

    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    return id
  }
}
