package app.ui

import android.graphics.drawable.Drawable
import com.cic_prod.bad.R

/**
 * The header of the security forms: an icon, a title, a second line and a value (the user id),
 * each shown only when given, in the security cell layout.
 */
class HeaderItem(
    icon: Drawable? = null,
    titleString: String? = null,
    sndTitle: String? = null,
    imageUrl: String? = null
) : TitledElement(R.layout.re_element_security_cell, titleString, sndTitle, imageUrl, icon, null, R.id.root_clickable_content)
