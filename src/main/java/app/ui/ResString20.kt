/*
 * Returns one app string resource, looked up anew on every invoke.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString20 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131823645)
    }
}
