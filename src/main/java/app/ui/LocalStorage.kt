package app.ui

/** The app's local key-value storage (PreferenceStore) as the transaction mappers save to it. */
object LocalStorage {

    fun save(key: String, value: Any?): Boolean = PreferenceStore.setValue(key, value)
}
