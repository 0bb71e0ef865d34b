package app.ui

/** The link name older screens use; the same class as [LinkItem] (its UrlSource is LinkItem.LinkType, its UrlSchemeType LinkItem.LinkScheme). */
typealias Link = LinkItem
