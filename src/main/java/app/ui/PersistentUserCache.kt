package app.ui

/** The per-user persistent store (getForCurrentUser/putForCurrentUser) is LanguagePreferences's companion. */
typealias PersistentUserCache = LanguagePreferences
