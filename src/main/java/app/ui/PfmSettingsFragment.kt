/*
 * Shows PFM settings built from the PFM status stream mapped into screens, and reacts to status
 * updates by either leaving for the account tabs or refreshing.
 */
package app.ui

import android.content.Intent
import com.cic_prod.bad.R
import io.reactivex.Observable

@ScreenTag(nameRes = 2131821490)
class PfmSettingsFragment : BaseSettingsFragment() {

    override fun getScreenTitle(): String = getStringSafe(R.string.re_pfm_settings_title)

    override fun createRequest(): LinkResult {
        val budgetScreens = BudgetScreens()
        val context = requireContext()
        val streamKey = StreamKey("PFM_SETTINGS_STREAM_ID")
        val pfmRepository = PfmRepository()
        val settings = PfmRepository.getStatusStream(null).stream
            .flatMap(ScreenMapper(budgetScreens, context), false, Int.MAX_VALUE, Observable.bufferSize())

        return LinkResult(streamKey, settings as Observable<out StreamResult>)
    }

    override fun onResponse(event: StreamKey, successResponse: SuccessResponse) {
        super.onResponse(event, successResponse)

        if (event.id == "PFM_UPDATE_STATUS_STREAM_ID") {
            val userInfos = (successResponse.response as? PfmInitHolder)?.pfmInit?.userInfos
            // A response that is not a PfmInitHolder yields null here, which also counts as not
            // enabled and navigates away.
            if (userInfos != UserInfoState.pfm_enabled) {
                // CLEAR_TOP returns to an existing account tabs activity in the task, finishing
                // activities above it.
                startActivity(AccountTabsActivity.createIntent(context).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            } else {
                refreshSettings()
            }
        }
    }
}
