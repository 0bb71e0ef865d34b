/*
 * A two-argument function that writes each key and value into the shared pins map, overwriting
 * duplicates.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class SecurityBreachPinCollector(
    private val pins: HashMap<String, String>
) : Lambda<Unit>(2), Function2<String, String, Unit> {

    override fun invoke(key: String, value: String) {
        pins[key] = value
    }
}
