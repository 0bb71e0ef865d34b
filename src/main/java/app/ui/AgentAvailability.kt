/*
 * Holds optional agent availability data for chat, with every field nullable and null by default,
 * and is Serializable for passing between components.
 */
package app.ui

import java.io.Serializable

data class AgentAvailability(
    val available: Boolean? = null,
    val currentReadyAgents: Int? = null,
    val expectedWaitTime: Int? = null,
    val id: String? = null,
    val platform: String? = null
) : Serializable {

    /**
     * Replaces the generated data-class text with a fixed short label, and null fields print as
     * null.
     */
    override fun toString(): String {
        return "aE(available=" + available + ", currentReadyAgents=" + currentReadyAgents +
            ", expectedWaitTime=" + expectedWaitTime + ", id=" + id + ", platform=" + platform + ")"
    }
}
