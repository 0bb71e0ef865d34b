/*
 * One serializable page of mails with an optional pagination indicator.
 */
package app.ui

import java.io.Serializable

data class MailPage(
  val mails: ArrayList<Mail>,
  var paginationIndicator: String? = null
) : Serializable
