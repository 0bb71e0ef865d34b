/*
 * Workflow settings read by Gson, with the keys has_paci, end_url and context filling the welcome
 * flag, the end URL and the cookie map.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WorkflowConfig(
    @SerializedName(value = "has_paci")
    val hasUserWelcomeWorkflow: Boolean = false,
    val isMandatory: Boolean = false,
    val url: String? = null,
    @SerializedName(value = "end_url")
    val endUrl: String? = null,
    @SerializedName(value = "context")
    val cookies: Map<String, String>? = null
) : BaseModel(), Serializable
