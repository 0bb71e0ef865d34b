/*
 * Returns one app string resource, read again on every invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString39 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822962)
    }
}
