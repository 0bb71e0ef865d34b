/*
 * Returns one app string resource, read anew on every invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString6 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822970)
    }
}
