/*
 * Declares one parameterless refresh() operation that implementing classes supply.
 */
package app.ui

interface Refreshable {

    fun refresh()

}
