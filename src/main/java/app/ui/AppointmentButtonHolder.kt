/*
 * Shows a single button with a fixed label; tapping it starts SpidLoadingActivity3 with a page
 * name and one page parameter.
 */
package app.ui

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.cic_prod.bad.R

class AppointmentButtonHolder(context: Context) : BaseHeaderItem(context,
        R.layout.re_element_button_listitem) {

    private val button: TextView = findViewById(R.id.lisa_button)

    /**
     * The cast assumes the button sits directly in a LinearLayout; zeroing the top margin removes
     * any top margin the layout gives it.
     */
    init {
        (button.layoutParams as LinearLayout.LayoutParams).topMargin = 0
    }

    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        button.text = "G\u00e9rer vos RDV"
        button.setOnClickListener {
            button.context.startActivity(SpidLoadingActivity3.SpidLoadingLauncher.intentWithDefaults(
                    button.context,
                    "RVSD_RDVWEBSPID.aspx",
                    hashMapOf("page" to "ADVISOR_TAKE_APPOINTMENT_1"),
                    null)
            )
        }
    }
}
