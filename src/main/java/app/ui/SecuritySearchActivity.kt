package app.ui

/** Placing an order starts with the security search (its selectedIndex 2 leads to the order form). */
typealias SecuritySearchActivity = TabbedSearchActivity
