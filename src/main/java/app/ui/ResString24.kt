/*
 * Returns an app string, the same resource that ResString33 reads.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString24 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822979)
    }
}
