/*
 * One page of mailbox messages for a folder type, with an optional pagination indicator.
 */
package app.ui

import app.ui.MailFolder.FolderType
import java.io.Serializable

data class MailFolderPage(
  val messages: ArrayList<MailboxMessage>,
  var folderType: FolderType,
  var paginationIndicator: String? = null
) : Serializable
