package app.ui

/**
 * The preference store's in-memory cache: decrypted values as JSON by key (null for a key known
 * to hold nothing). It starts empty and is shared by the one SecurePreferences of PreferenceStore.
 */
object EmptyCache : HashMap<String, String?>()
