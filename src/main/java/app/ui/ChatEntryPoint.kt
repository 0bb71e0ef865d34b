/*
 * Lists the points from which chat can be entered, each written by Gson under its annotated name.
 */
package app.ui

import com.google.gson.annotations.SerializedName

enum class ChatEntryPoint {
  /**
   * Gson writes this constant as "action", not as its own name.
   */
  @SerializedName("action")
  ESCALATION,
  @SerializedName("spid_id")
  SPID_ID,
  @SerializedName("spid")
  SPID,
  @SerializedName("app")
  APP
}
