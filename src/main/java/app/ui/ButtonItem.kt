/*
 * A BaseItem whose layout has a lisa_button TextView, bound through ViewBinder: inflate runs the
 * base inflation, then gives the button the text and a click handler that calls onClick. enabled
 * is stored in its own field and applied to that button instead of the root view.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

open class ButtonItem(layoutId: Int, var text: String, onClick: Function0<Unit>) : BaseItem(layoutId) {
    val onClick: Function0<Unit> = onClick
    val button: TextView? by ViewBinder<TextView>(R.id.lisa_button, this)
    final override var enabled: Boolean = true
        set(value) {
            field = value
            val view = button
            view?.isEnabled = value
        }

    /** The enabled state under the name Kotlin callers use for views. */
    @set:JvmName("setEnabledState")
    var isEnabled: Boolean
        get() = enabled
        set(value) { enabled = value }

    final override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.inflate(inflater, container)
        val buttonView = button
        buttonView?.text = text
        button?.setOnClickListener { onClick() }
        return view
    }
}
