/*
 * Builds a list item from the BaseItem layout that shows a label, an icon and an optional numeric
 * badge. The inherited inflate creates the view and each child is filled from the constructor
 * values. A click hides the badge first and then forwards the event to the supplied listener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.cic_prod.bad.R

class AdvisorButton(
        private val label:String,
        @DrawableRes private val iconRes:Int,
        private val counter:Int = 0,
        private val clickListener:View.OnClickListener
) : BaseItem(R.layout.re_element_advisor_button) {

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = super.inflate(inflater, parent)

        val title: TextView = view.findViewById(R.id.title)
        title.text = label

        val icon: ImageView = view.findViewById(R.id.icon)
        icon.setImageResource(iconRes)

        val counterView: TextView = view.findViewById(R.id.counter)
        // A zero or negative count leaves the badge at the layout's own visibility.
        if (counter > 0) {
            counterView.text = counter.toString()
            counterView.visibility = View.VISIBLE
        }

        setOnClickListener(View.OnClickListener {
            counterView.visibility = View.GONE
            clickListener.onClick(it)
        })
        return view
    }
}
