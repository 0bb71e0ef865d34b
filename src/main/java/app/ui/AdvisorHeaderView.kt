/*
 * Cell for a header showing a person's name and an icon, fed either a UserAccount (fullName) or an
 * AuthenticatedUser (userName). The text, button and subtitle views are hidden once at
 * construction and never shown again here.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.e_i.bad.views.common.BADTextView

class AdvisorHeaderView(context: Context) : CellView(context, R.layout.re_organism_rich_header) {
    private val titleView = findViewById<BADTextView>(androidx.media.R.id.title)
    private val actionButton = findViewById<Button>(R.id.button)
    private val iconView = findViewById<ImageView>(androidx.media.R.id.icon)
    private val textView = findViewById<BADTextView>(androidx.media.R.id.text)
    private val subtitleView = findViewById<BADTextView>(R.id.subtitle)

    /**
     * Done once, so every bind leaves these three views hidden.
     */
    init {
        textView.visibility = View.GONE
        actionButton.visibility = View.GONE
        subtitleView.visibility = View.GONE
    }

    override fun bindItem(item: Any?, configuration: ListItem?) {
        // Items of any other type are ignored, but a null item is bound. The profile gives the
        // saved login user (AuthenticatedUser), named by its userName.
        if (item !is UserAccount? && item !is AuthenticatedUser) return
        // A null item or a null name gives a null fullName, and so a null isMale.
        val fullName = (item as? UserAccount)?.fullName ?: (item as? AuthenticatedUser)?.userName
        val isMale = fullName?.let { startsWithHonorific(it) }

        ViewHelpers.setTextOrHide(titleView, fullName)

        // Only an isMale of exactly true picks the male icon; false and null both pick the female
        // one.
        iconView.setImageResource(if (isMale == true) R.drawable.re_ic_myadvisor_male else R.drawable.re_ic_myadvisor_female)
    }
}
