/*
 * Returns the same string resource as ResString10, fetched on each invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString30 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822055)
    }
}
