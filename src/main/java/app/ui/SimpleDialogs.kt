/*
 * Sends a dialog event to AnalyticsTracker3 with the title, page, code and three labels. The title
 * defaults to the generic error title, and the fourth label defaults to the fingerprint continue
 * string. OK and cancel labels are added.
 */
package app.ui

import com.cic_prod.bad.R

object SimpleDialogs {

  fun showDialog(title: String = AppContext.instance.getString(R.string.general_error_title.toInt()), page: String, code: String, replaceSpacesWithNbsp: String = AppContext.instance.getString(R.string.fingerprint_continue.toInt())) {
    val cancel = AppContext.instance.getString(R.string.general_ok.toInt())
    val replaceSpacesWithNbsp2 = AppContext.instance.getString(R.string.general_cancel.toInt())
    AnalyticsTracker3.sendEvent(title, page, code, cancel, replaceSpacesWithNbsp, replaceSpacesWithNbsp2)
  }
}
