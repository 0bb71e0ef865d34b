/*
 * Holds an optional name, title and hint; the hint defaults to null.
 */
package app.ui

data class LabelSet constructor(val name: String?, val title: String?, val hint: String? = null)
