/*
 * A titled section element whose top spacer, found through ViewBinder, is shown only when visible2
 * is true at inflation.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.cic_prod.bad.R

class SpacerElement(
    title: String? = null,
    visible: Boolean = false,
    @LayoutRes layout: Int = R.layout.re_molecule_form_section
) : TitledElement(layout = layout, title = title) {
    private val spacerView: View? by ViewBinder(R.id.top_spacer, this)
    /**
     * Changing visible2 after inflation has no effect until the element is inflated again.
     */
    var visible2 = visible
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View = super.inflate(inflater, container).also {
        spacerView?.visibility = if (!visible2) View.GONE else View.VISIBLE
    }
}
