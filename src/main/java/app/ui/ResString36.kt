/*
 * Returns one app string resource, looked up anew on each invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString36 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822963)
    }
}
