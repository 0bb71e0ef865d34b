/*
 * Returns one app string resource, looked up again on each invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString17 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822976)
    }
}
