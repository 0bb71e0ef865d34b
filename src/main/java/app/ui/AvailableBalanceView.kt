package app.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class AvailableBalanceView(context: Context) : CellView(context, R.layout.re_molecule_account_operation) {

    private val titleView: TextView = findViewById(R.id.title)
    private val amountView: BADTextView = findViewById(R.id.amount)


    init {
        titleView.setTextColor(ContextCompat.getColor(context, R.color.foreground_color_contrast))
    }

    override fun bindItem(o: Any?, gs: PagingItem) {
        // Items that are not a Pair are ignored. Inside a Pair, first must be a CharSequence and
        // second a Money2, or the casts throw.
        val r = o as? Pair<*, *>
        r?.apply {
            titleView.text = r.first as CharSequence
            amountView.setAmount(r.second as Money2)
            amountView.setTextColor(ContextCompat.getColor(context, R.color.foreground_color_contrast))
            amountView.visibility = View.VISIBLE
            // Every bind resets the contrast text colour, makes the amount visible and sets the
            // light grey background.
            clickableView.background = ColorDrawable(ContextCompat.getColor(context, R.color.bad_lighter_gray))
        }
    }

}
