package app.ui

/** The content of a SPID page (view or tabs: navigation id, flow, transitions) under the name the navigation stack uses. */
typealias Content = NavigationItem
