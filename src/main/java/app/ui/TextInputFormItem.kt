/*
 * Form row for text entry that extends HintTextItem with presentation options applied when the
 * view inflates. These options are a tinted leading icon, compound drawables for a start icon and
 * an edit pencil, read-only and single-line modes, and a visibility toggle for password inputs.
 * Label, hint, value, error, input type and length limit go straight to HintTextItem.
 */
package app.ui

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

open class TextInputFormItem(
    @LayoutRes layoutId: Int = R.layout.re_element_item_form_textinput,
    label: String? = null,
    hint: String? = null,
    @DrawableRes private val iconResId: Int? = null,
    @ColorInt private val iconTintColor: Int? = null,
    value: String? = null,
    error: String? = null,
    @DrawableRes private val startIconResId: Int? = null,
    private val showEditIcon: Boolean = false,
    maxLength: Int? = null,
    inputType: FormInputItem.InputType = FormInputItem.InputType.DEFAULT,
    private val readOnly: Boolean = false,
    private val singleLine: Boolean = false
) : HintTextItem(
    layoutId = layoutId,
    label = label,
    hint = hint,
    value = value,
    error = error,
    inputType = inputType,
    maxLength = maxLength
) {
    /**
     * Binds the ImageView with this id in the inflated layout; iconView reads through it and may
     * be null.
     */
    private val iconDelegate = ViewBinder<ImageView>(androidx.media.R.id.icon, this)
    private val iconView by iconDelegate

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        return super.inflate(inflater, parent).apply {
            // Fields are reached as this@TextInputFormItem because inside apply the receiver is
            // the inflated View. The icon is shown only when a resource is given; otherwise its
            // visibility stays as the layout sets it.
            if (this@TextInputFormItem.iconResId != null) {
                iconView?.setImageResource(this@TextInputFormItem.iconResId)
                if (this@TextInputFormItem.iconTintColor != null) {
                    // SRC_ATOP tints the icon's opaque pixels and keeps its transparent ones.
                    iconView?.setColorFilter(this@TextInputFormItem.iconTintColor, PorterDuff.Mode.SRC_ATOP)
                }
                iconView?.visibility = View.VISIBLE
            }
            // A value of 0 means no drawable, so the start and end icons appear only when set.
            findEditText()?.setCompoundDrawablesWithIntrinsicBounds(
                startIconResId ?: 0,
                0,
                if (showEditIcon) R.drawable.re_ic_edit else 0,
                0
            )

            findEditText()?.isEnabled = !readOnly
            if (singleLine) findEditText()?.isSingleLine = true
            // Read-only fields are also made non-focusable and drawn with a transparent
            // background.
            if (readOnly) {
                findEditText()?.isFocusable = false
                findEditText()?.setBackgroundWithPadding(ContextCompat.getDrawable(context, R.drawable.transparent))
            }
            if (inputType == FormInputItem.InputType.PASSWORD || inputType == FormInputItem.InputType.NUMERIC_PASSWORD) textInputLayout?.isPasswordVisibilityToggleEnabled = true
        }
    }
}
