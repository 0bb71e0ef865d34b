/*
 * A titled menu element that takes the assistant name and icon from resources; its inner button
 * sends taps to the shared AdvisorClickListener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class IrccAdvisorEntry : TitledElement(R.layout.re_element_ircc_advisor_entry,
  EIApplication.instance.getString(R.string.re_ircc_advisor_ask_txt),
  EIApplication.instance.getString(R.string.re_ircc_assistant_name),
  icon = ContextCompat.getDrawable(AppHelpers.appContext(), R.drawable.re_ic_ircc_menu)) {

  override fun inflate(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
    val inflate = super.inflate(inflater, viewGroup)
    // The listener is attached after the superclass inflation, because the button exists only once
    // the layout has been inflated.
    view?.findViewById<LinearLayout?>(R.id.button)?.setOnClickListener(AdvisorClickListener)
    return inflate
  }
}
