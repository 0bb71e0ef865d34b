package app.ui

/** Turns the preferred-objects response into account histories: [PreferredObjectsMapper]. */
typealias PreferredAccountsMapper = PreferredObjectsMapper
