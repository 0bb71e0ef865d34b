package app.ui

import java.io.Serializable

/** One push-notification preference of a preference group: its function code, texts and state. */
class FunctionItem : Serializable {
    var functionCode: String? = null
    var title: String? = null
    var description: String? = null
    var isEnabled: Boolean = false
    private var seenTuto: Boolean? = null

    /** Whether the user has already seen this preference's tutorial. */
    fun hasSeenTuto(): Boolean = seenTuto == true

    /** Read and set form of [hasSeenTuto], for the preference update. */
    var hasSeenTuto: Boolean
        get() = seenTuto == true
        set(value) { seenTuto = value }
}
