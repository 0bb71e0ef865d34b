/*
 * Shows a confirmation layout and adds one SecurityDeviceNameItem built from three subtitle parts
 * in the fragment arguments. With reinforced login on, closing applies the same contract rule as
 * ContractConfirmationActivity's back dialog; otherwise it finishes the host activity.
 */
package app.ui

import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

class SecurityDetailConfirmationFragment : ConfirmationFragment() {

    /**
     * Each part is null when its key is absent; ContractConfirmationActivity sets only prefix and
     * suffix.
     */
    private val subtitlePrefix by lazy {
        arguments?.getString("EXTRA_SUBTITLE_PREFIX")
    }

    private val subtitleHighlight by lazy {
        arguments?.getString("EXTRA_SUBTITLE_HIGHLIGHT")
    }

    private val subtitleSuffix by lazy {
        arguments?.getString("EXTRA_SUBTITLE_SUFFIX")
    }

    override fun getLayoutId(): Int {
        return R.layout.re_security_detail_confirmation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addElementAt(
            SecurityDeviceNameItem(subtitlePrefix, subtitleHighlight, subtitleSuffix),
            null
        )
    }

    override fun onCloseClicked() {
        if (FeatureFlags.isReinforcedLogin()) {
            // A null session counts as signed here, so it disconnects rather than opening the
            // contract screen.
            if (CurrentSession.getSession()?.isBadContractSigned != false) {
                SessionManager.disconnect(fromUser = true)
            } else {
                startActivity(
                    ScreenActivity.ScreenIntentFactory.createIntent(
                        context = context,
                        contractReason = ContractReason.NOT_SIGNED_BAD_CONTRACT
                    )
                )
            }
        } else {
            activity?.finish()
        }
    }
}
