/*
 * Shows PIN entry as one EditText plus a row of pinLength slot views. inflate adds the slots and
 * sets the EditText's input type, length cap, accessibility text and TextWatcher. On each text
 * change, slots up to the new length are revealed or slots past it are hidden. Image slots animate
 * by scale. The linked controller button is enabled only at full length. The masked flag chooses
 * whether slot lookups use the image id or the text id.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

/**
 * Class representing a PIN code holder
 */
open class PinCodeView(
    title: String? = null,
    private val label2: String = EIApplication.getInstance().getString(R.string.mdp_vide),
    val pinLength: Int = 6,
    private val masked: Boolean = true,
    private val pinInputType: Int = android.text.InputType.TYPE_CLASS_NUMBER,
    private val contrast: Boolean = false,
    label: String? = null,
    private val customLayout: Int? = null,
    layout: Int? = null
) : HintTextItem(
    layout ?: if (contrast) R.layout.re_molecule_security_pin_code
    else R.layout.re_molecule_security_pin_code_framed, title,
    hint = label, error = null
) {

    /**
     * afterTextChanged enables this button only when value2 has exactly pinLength characters, and
     * the IME send action clicks it under the same condition.
     */
    var controller: ButtonItem? = null

    private val pinsHolder: ViewGroup? by ViewDelegate(R.id.pins_holder, this)

    private val textView: TextView? by ViewDelegate(titleId, this)

    override fun getView(): View? = editText2

    override fun getInputView(): EditText? = editText2

    override fun readValue(): String? =
        if (editText2 != null) editText2?.text.toString() else ""

    override fun writeValue(value: String?) {
        editText2?.setText(value)
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        val view = super.inflate(layoutInflater, parent)
        // Adding empty views in parent
        for (i in 1..pinLength) {
            // Each pass attaches one slot to pinsHolder, so the holder gains pinLength children in
            // index order for findPinView; customLayout, when given, overrides the contrast
            // choice.
            LayoutInflater.from(pinsHolder?.context).inflate(
                customLayout
                    ?: if (contrast) R.layout.re_element_security_pin_contrast else R.layout.re_element_security_pin,
                pinsHolder
            )
        }
        label?.let { textView?.visibility = View.VISIBLE }
        editText2?.let {
            AppHelpers.setAccessibilityText(
                it, StringFormatter(EIApplication.getInstance().getText(R.string.ac_value_length))
                    .addArg("nbChar", pinLength)
                    .addArg("inputType", "Zone de modification").format().toString(), null
            )
        }
        editText2?.hint = hint
        // Masked entry adds the password variation, so the default TYPE_CLASS_NUMBER becomes a
        // numeric password field; unmasked entry keeps pinInputType unchanged.
        editText2?.inputType = pinInputType or if (masked) android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD else 0
        // The cap keeps the text from having more characters than there are slots.
        editText2?.filters = arrayOf(InputFilter.LengthFilter(pinLength))
        editText2?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // before < count means characters were added: typing one digit gives before 0 and
            // count 1, which reveals slots; deleting one gives before 1 and count 0, which clears
            // extra slots.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // ignore changes that neither remove nor add characters
                if (before != 0 || count != 0) updatePinDisplay(text.toString(), before < count)
            }

            override fun afterTextChanged(p0: Editable?) {
                UiThreadUtils.runOnUiThread {
                    controller?.enabled = value2?.length == pinLength
                }
            }
        })
        editText2?.let {
            ViewHelpers.setImeAction(
                it, label2, EditorInfo.IME_ACTION_SEND
            ) {
                if (value2?.length == pinLength)
                    controller?.button?.performClick()
            }
        }
        // Focus is taken automatically only when no screen reader is running.
        if (!AccessibilityUtils.isScreenReaderActive()) {
            editText2?.requestFocus()
        }
        return view
    }

    /**
     * Hides each visible slot at or past the text's length. Text slots disappear at once. Image
     * slots shrink to zero scale over 100 ms and become INVISIBLE only when the animation ends.
     * Going from "123" to "12" hides slot 2.
     */
    private fun clearExtraPins(text: String) {
        for (x in 0..pinLength) {
            val pinView: View? = pinsHolder?.let {
                findPinView(it, x, masked)
            }
            if (x >= text.length && pinView?.visibility == View.VISIBLE) {
                if (pinView is TextView) {
                    pinView.visibility = View.INVISIBLE
                } else if (pinView is ImageView) {
                    val animatorSet = AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(pinView, "scaleX", 1f, 0f),
                            ObjectAnimator.ofFloat(pinView, "scaleY", 1f, 0f)
                        )
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                pinView.visibility = View.INVISIBLE
                            }
                        })
                        duration = 100
                    }
                    animatorSet.start()
                }
            }
        }
    }

    /**
     * getChildAt gives null for an index with no child, so loop indexes past the last slot yield
     * null; image selects pin_image, otherwise pin_text.
     */
    private fun findPinView(parent: ViewGroup, index: Int, image: Boolean): View? =
        parent.getChildAt(index)?.findViewById(if (image) R.id.pin_image else R.id.pin_text)

    /**
     * With show set, only slots below the text's length that are still INVISIBLE are revealed:
     * typing the third digit of "123" reveals just slot 2, setting its character or growing the
     * image from zero scale.
     */
    private fun updatePinDisplay(text: String, show: Boolean) {
        if (show) {
            for (x in 0..pinLength) {
                val pinView = pinsHolder?.let {
                    findPinView(it, x, masked)
                }
                if (x < text.length && pinView?.visibility == View.INVISIBLE) {
                    pinView.visibility = View.VISIBLE
                    if (pinView is TextView) {
                        pinView.text = text[x].toString()
                    } else if (pinView is ImageView) {
                        val animatorSet = AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(pinView, "scaleX", 0f, 1f),
                                ObjectAnimator.ofFloat(pinView, "scaleY", 0f, 1f)
                            )
                            duration = 100
                        }
                        animatorSet.start()
                    }
                }
            }
        } else {
            clearExtraPins(text)
        }
    }
}
