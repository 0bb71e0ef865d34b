/*
 * Reduces an init success to a Boolean maintenance flag in a new success; other responses pass
 * through.
 */
package app.ui

import io.reactivex.functions.Function

internal object MaintenanceFlagMapper : Function<LinkResponse, LinkResponse> {
    override fun apply(response: LinkResponse) = toMaintenanceFlag(response)

    fun toMaintenanceFlag(response: LinkResponse) =
        when (response) {
            is LinkResponseSuccess -> {
                val settings = (response.response as? PfmInitResponse)?.objects
                // Data that is missing or not a PfmInitResponse counts as in maintenance (true).
                val isInMaintenance = settings?.isInMaintenanceMode ?: true
                LinkResponseSuccess(isInMaintenance)
            }
            else -> response
        }
}
