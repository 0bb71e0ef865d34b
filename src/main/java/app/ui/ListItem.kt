package app.ui

/** A row of the paged recycler lists (view type, payload, clickable); PagingItem holds it. */
typealias ListItem = PagingItem
