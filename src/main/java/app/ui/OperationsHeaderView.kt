/*
 * Fills and colors an operations header from an OperationsHeaderModel, while the title text comes
 * from the constructor rather than the model. A positive amount or forceNormal selects the normal
 * background with an orange accent. Any other case selects the abnormal background with a second
 * accent color. That accent color tints both the graph button and the title.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class OperationsHeaderView(context: Context, private val title: String) : CellView(context, R.layout.re_molecule_account_operations_header) {

    private val titleView: TextView = findViewById(R.id.assets_title)
    private val assetsValueView: BADTextView = findViewById(R.id.assets_value)
    private val graphButton: ImageButton = findViewById(R.id.graph_icon)
    private val holder2:ViewGroup = findViewById(R.id.holder)

    override fun bindItem(o: Any?, gs: PagingItem) {
        val r = o as OperationsHeaderModel
        var backgroundResourceId = 0
        var colorResId = 0

        // The normal branch shows the amount with default sign handling and sets its text to
        // background_color. The other branch passes ONLY_NEGATIVE and leaves the amount's text
        // color as it was.
        if (r.amount.isPositive || r.forceNormal) {
            backgroundResourceId = R.drawable.re_header_normal_background
            colorResId = R.color.bad_orange
            assetsValueView.setAmount(r.amount)
            assetsValueView.setTextColor(ContextCompat.getColor(context,R.color.background_color))
        } else {
            backgroundResourceId = R.drawable.re_header_abnormal_background
            colorResId = 2131100096
            assetsValueView.setAmount(r.amount, Money2.SignFilter.ONLY_NEGATIVE)
        }

        val color = ContextCompat.getColor(context, colorResId)

        // With no callback the button is hidden, and its listener is still attached but invokes
        // nothing.
        graphButton.visibility = if (r.onGraphClick != null) View.VISIBLE else View.GONE
        graphButton.setColorFilter(color)
        graphButton.setOnClickListener { r.onGraphClick?.invoke() }


        // The background is replaced only when the drawable resolves. A null result keeps the
        // holder's current background.
        val rippleDrawable = ContextCompat.getDrawable(context, backgroundResourceId)
        rippleDrawable?.let {
            ViewCompat.setBackground(holder2, it)
        }






        titleView.text = title
        titleView.setTextColor(color)
    }

}
