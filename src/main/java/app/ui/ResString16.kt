/*
 * Returns the string that PermissionDialogInfo uses as its default cancel title.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString16 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822048)
    }
}
