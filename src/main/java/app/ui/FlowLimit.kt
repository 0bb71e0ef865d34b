/*
 * Two flow limits, each carrying a fixed integer value.
 */
package app.ui

enum class FlowLimit(val value: Int) {
    FL150(15000),
    FL200(20000);
}
