package app.ui

/** A SPID link (type, url, schemes) under the name the selection list uses. */
typealias SpidLink = LinkItem
