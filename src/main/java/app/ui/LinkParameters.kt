package app.ui

/** The text of a native link's parameter (calendar title, text to copy…), or null when absent. */
fun getLinkParameter(name: String, link: LinkItem): String? = link.parameters?.get(name)?.toString()
