/*
 * Carries a nullable boolean, null by default, exposed to Java as a plain mutable field.
 */
package app.ui

class ToggleState(
    holder: CustomDataHolder,
    @JvmField var value: Boolean? = null
)
