/*
 * Formats a text resource, filling "appname" with app_name only when the template declares it,
 * anew on each invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResCharSequence27 : Lambda<CharSequence>(0), () -> CharSequence {

    override fun invoke(): CharSequence {
        var strFormat = StringFormatter(EIApplication.instance.getText(2131822694))
        val string: CharSequence = EIApplication.instance.getString(com.foxit.uiextensions.R.string.app_name)
        if (strFormat.args.contains("appname")) {
            strFormat = strFormat.replace("appname", string)
        }
        return strFormat.format()
    }
}
