/*
 * Returns an app string, and ResString15, 26, 30, 34 and 40 read the same resource.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString10 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822055)
    }
}
