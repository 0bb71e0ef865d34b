/*
 * Creates a security header element that hands its optional icon, title, text and info to
 * TitledElement, together with a fixed security-header layout.
 */
package app.ui

import android.graphics.drawable.Drawable
import com.cic_prod.bad.R

class SecurityHeader(icon: Drawable? = null,
                     title: String? = null,
                     text: String? = null,
                     info: String? = null) : TitledElement(R.layout.re_molecule_security_header, title, text, info,
        icon)
