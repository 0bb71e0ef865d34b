/*
 * Handles a successful in-app security response for SpidLoadingFragment2: it logs an analytics
 * screen view from the fragment's request parameters, launches the next security step and then
 * finishes the host activity. The response payload must be a non-null ChannelResult; a null
 * payload throws TypeCastException and a payload of another type fails the cast.
 */
package app.ui

import com.cic_prod.bad.R
import kotlin.TypeCastException

class SecurityPresenter(
    private val fragment: SpidLoadingFragment2,
    input: PresenterInput,
    repository: PresenterRepository
) : Presenter(
    input,
    repository
) {

    override fun handleEvent(
        key: StreamKey,
        response: SuccessResponse
    ) {

        val result = (response.response
            ?: throw TypeCastException("null cannot be cast to non-null type com.e_i.bad.repositories.SecurityInAppResponse")) as ChannelResult

        val params = fragment.requestParams
        val pageName = params?.get("analytics_page") as? String

        // No page name means no tracking; when a name is present, a missing subspace or space
        // falls back to the transaction-monitoring and spid string resources.
        if (pageName != null) {

            val subspace = (params?.get("analytics_subspace") as? String) ?: fragment.getString(
                R.string.analytics_subspace_transactionmonitoring
            )

            val space = (params?.get("analytics_space") as? String) ?: fragment.getString(
                R.string.analytics_space_spid
            )

            AnalyticsTracker3.instance.trackScreenView(pageName, subspace, space)
        }

        // The result's flag picks between the transaction confirmation screen, which lets the user
        // decline, and the signing process started for a result with the in-app channel type.
        when (result.securingRequestResult.isShowTransactionConfirmation()) {

            true -> fragment.startActivity(
                SecurityTransactionLauncher.createIntent(
                    context = fragment.context,
                    transactionObject = result.securingRequestResult?.getTransaction(),
                    securingRequestResult = result.securingRequestResult,
                    channel = result.channel,
                    canDeclineTransaction = true
                )
            )

            else -> SecurityProcessLauncher.startProcessForResult(
                receiverFragment = fragment,
                allowTransactionSigning = true,
                keyAlias = CryptoHelper.getKeyAlias(),
                transactionObject = result.securingRequestResult?.getTransaction(),
                securingRequestResult = result.securingRequestResult,
                channel = result.channel,
                channelType = SecurityChannelType.IN_APP
            )
        }

        // This runs after either launch, so the loading screen is closed behind the next step.
        fragment.activity?.finish()
    }
}
