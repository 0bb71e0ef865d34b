/*
 * Maps an init response to the profile menu entry for PFM settings, or to an empty success when
 * the entry should not show. A success without a PfmInitHolder also gives the empty success, and
 * non-success responses pass through.
 */
package app.ui

import com.cic_prod.bad.R
import io.reactivex.functions.Function

internal object PreviewFallbackMapper : Function<LinkResponse, LinkResponse> {

    override fun apply(response: LinkResponse): LinkResponse = mapPreview(response)

    internal fun mapPreview(response: LinkResponse): LinkResponse =
        when (response) {
            is LinkResponseSuccess -> when {
                // The settings entry appears only for a PfmInitHolder whose user is not
                // pfm_hidden and that is not in maintenance.
                response.response is PfmInitHolder && response.response.pfmInit.userInfos != UserInfoState.pfm_hidden && !response.response.pfmInit.isInMaintenanceMode -> {
                    // The title is read through AppContext.instance each time a response is
                    // mapped, and the entry opens PfmSettingsFragment.
                    LinkResponseSuccess(
                        ProfileMenuEntry(
                            AppContext.instance.getString(R.string.re_pfm_title),
                            R.drawable.re_ic_pfm,
                            fragmentClass = PfmSettingsFragment::class.java
                        )
                    )
                }
                else -> LinkResponseSuccess()
            }
            else -> response
        }
}
