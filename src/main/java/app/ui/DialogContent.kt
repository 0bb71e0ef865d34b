/*
 * Holds an optional title, message, link and a mutable action list.
 */
package app.ui

data class DialogContent(val title: String?, val message: String?, val spidLink: LinkItem? = null, internal var actions: ArrayList<LinkEntry>? = null)
