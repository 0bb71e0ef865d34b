/*
 * A shared, stateless click listener that first records a navigation analytics event built
 * entirely from string resources and then opens the advisor feature through IrccRouter.
 */
package app.ui

import android.view.View
import com.cic_prod.bad.R

object AdvisorClickListener : View.OnClickListener {
  override fun onClick(
    view: View?
  ) {
    // The category resource is passed twice, filling two consecutive arguments.
    AnalyticsTracker3.sendEvent(
      EIApplication.instance.getString(R.string.app_name),
      EIApplication.instance.getString(R.string.re_cattegory_name),
      EIApplication.instance.getString(R.string.re_cattegory_name),
      EIApplication.instance.getString(R.string.action_event_navigation),
      EIApplication.instance.getString(R.string.tracker_label_ircc_advisor_button),
      EIApplication.instance.getString(R.string.label_value_ircc_advisor_button))


    IrccRouter().startFeature(Destination.IRCC, null)
  }
}
