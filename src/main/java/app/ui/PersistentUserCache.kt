package app.ui

/** The per-user persistent store (getForCurrentUser/putForCurrentUser) is LanguageSettings2's companion. */
typealias PersistentUserCache = LanguageSettings2
