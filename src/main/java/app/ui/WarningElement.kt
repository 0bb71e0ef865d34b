/*
 * A warning molecule that shows the text as its title beside an optional icon.
 */
package app.ui

import android.graphics.drawable.Drawable
import com.cic_prod.bad.R

class WarningElement(text: String, icon: Drawable?) : TitledElement(
    layout = R.layout.re_molecule_screen_warning,
    title = text,
    icon = icon
)
