/*
 * Returns one app string resource, looked up on each invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString12 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822966)
    }
}
