/*
 * Declares a marker interface with no members.
 */
package app.ui

interface Marker2
