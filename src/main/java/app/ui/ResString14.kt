/*
 * Returns an app string, the same resource that ResString35 reads.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString14 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822058)
    }
}
