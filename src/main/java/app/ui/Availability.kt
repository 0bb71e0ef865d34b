/*
 * Wrapper around one mutable availability flag; toString prints it under the EB label.
 */
package app.ui

data class Availability(@JvmField var isAvailable: Boolean) {

    override fun toString() = "EB(isAvailable=$isAvailable)"

}
