/*
 * Returns MessageFragment2's body template as a plain String, with its placeholders unfilled.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal object ResString21 : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return EIApplication.instance.getString(2131822968)
    }
}
