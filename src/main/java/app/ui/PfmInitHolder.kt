/*
 * Wraps one UserSettings value, exposed to Java as field pfmInit.
 */
package app.ui

class PfmInitHolder(@JvmField val pfmInit: UserSettings) {

}
