package app.ui

import com.google.gson.reflect.TypeToken

/** The past operations LocalStorage keeps under PAST_OPERATIONS_KEY; empty when none are stored. */
object PastOperationStore {

    fun loadPastOperations(): ArrayList<PastOperation> =
        PreferenceStore.getValue("PAST_OPERATIONS_KEY", object : TypeToken<ArrayList<PastOperation>>() {}, null) ?: ArrayList()
}
