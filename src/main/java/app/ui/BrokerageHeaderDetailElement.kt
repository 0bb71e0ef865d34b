/*
 * Builds a header row on BaseRow that puts the name in the title view and the text in the subtitle
 * view. It also shows an optional date with hours, minutes and seconds, and a button once a click
 * listener exists. The listener is stored, so it can be set before or after the view exists;
 * createView applies it again.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

class BrokerageHeaderDetailElement(name: String? = null, text: String? = null, var date: SmartDate? = null) :
    BaseRow(name, text, R.layout.re_organism_brokerage_header_detail_element) {
    private var buttonListener: View.OnClickListener? = null
    override fun getValueId(): Int =
        R.id.subtitle_TV

    override fun getDescriptionId(): Int =
        R.id.title_TV

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View = super.createView(inflater, container).also {
        date?.let { date ->
            (it.findViewById<View>(R.id.date) as TextView).apply {
                visibility = View.VISIBLE
                text = date.format(SmartDate.NUMERICAL_HOUR_MINUTE_SECOND_TIME_FORMATTER)
            }
        }
        setButtonListener(buttonListener)
    }

    /**
     * The button is touched only when both the view and a non-null listener exist. Passing null
     * stores null but leaves an already shown button as it is.
     */
    fun setButtonListener(listener: View.OnClickListener?) {
        this.buttonListener = listener
        view?.takeIf { listener != null }?.let { root ->
            root.findViewById<StyledButton>(R.id.button).apply {
                setOnClickListener(listener)
                visibility = View.VISIBLE
            }
        }
    }
}
