/*
 * Two key sizes, each carrying a fixed integer value.
 */
package app.ui

enum class KeySize(val value: Int) {
    KT150(150),
    KT200(200)
}
