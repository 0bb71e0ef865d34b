/*
 * Channel kinds that Gson reads and writes as the strings "1" and "2".
 */
package app.ui

import com.google.gson.annotations.SerializedName

enum class ChannelType {
  @SerializedName(value = "1")
  BRANCH,

  @SerializedName(value = "2")
  ATM
}
