/*
 * On tap, records a screen view for analytics and then opens TermsGateActivity from the context
 * given at construction.
 */
package app.ui

import android.content.Context
import android.view.View
import com.cic_prod.bad.R

class ContactClickListener(private val context: Context) : View.OnClickListener {

  override fun onClick(v: View?) {
    ChatResponseMapper.trackScreen(
      EIApplication.instance.getString(R.string.tracker_screen_name_ircc_available),
      EIApplication.instance.getString(R.string.re_cattegory_name))

    context.startActivity(TermsGateActivity.createIntent(context))
  }

}
