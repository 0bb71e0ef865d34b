/*
 * Defines one password-rule row whose validator decides whether an input meets the rule. inflate
 * binds the description and icon views, shows the normal icon and hides the divider. updateState
 * is then called on input changes to recolour the text and swap the icon. It does nothing before
 * inflate because both views are still null.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

/**
 * A null or empty text selects the short rule layout; any other text selects the full one.
 */
class PasswordRuleCell(
    @JvmField @field:DrawableRes val normalIconRes: Int,
    @JvmField @field:DrawableRes val errorIconRes: Int,
    @JvmField var text: String? = null,
    @JvmField val validator: (input: String) -> Boolean
) : BaseItem(if (text?.isNotEmpty() != true) R.layout.re_element_change_password_rule_short else R.layout.re_element_change_password_rule) {
    /**
     * Stays null until inflate runs, and also if the inflated layout has no view with this id.
     */
    private var descriptionView: BADTextView? = null
    private var illustrationView: ImageView? = null

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val inflated = super.inflate(inflater, parent)

        descriptionView = inflated.findViewById(R.id.descriptionId)
        illustrationView = inflated.findViewById(R.id.illustrationId)

        descriptionView?.let { ViewHelpers.setTextOrHide(it, text) }
        illustrationView?.setImageResource(normalIconRes)
        dividerVisible = false
        divider?.visibility = View.GONE

        return inflated
    }
    /**
     * Empty input is always invalid, so the validator only ever sees non-empty strings.
     */
    fun isValid(input: String) = if (input.isEmpty()) false else validator(input)

    fun updateState(input: String) {
        // Valid input uses the text_01 colour; otherwise the view falls back to its own default
        // text colour.
        descriptionView?.setTextColor(
            if (isValid(input)) ContextCompat.getColorStateList(AppHelpers.appContext(), R.color.text_01) else descriptionView?.getDefaultTextColor()
        )

        illustrationView?.setImageResource(if (isValid(input)) errorIconRes else normalIconRes)
    }
}
