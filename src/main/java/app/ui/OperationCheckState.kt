/*
 * An operation's check state, which Gson reads and writes as lowercase "checked" or "unchecked".
 */
package app.ui

import com.google.gson.annotations.SerializedName

enum class OperationCheckState {
    @SerializedName("checked")
    CHECKED,

    @SerializedName("unchecked")
    UNCHECKED
}
