/*
 * Returns the same string resource as ResString10, read on every invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString40 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822055)
    }
}
