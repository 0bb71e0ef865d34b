/*
 * Shows a pre-contractual information page. On view creation it resolves a link through a stream,
 * and on success it embeds the resulting URL in a WebViewFragment2 inside the nested holder. The
 * next button opens the relative pre-check screen with the OAuth2 parameters from the hosting
 * activity's intent and finishes the activity; cancel only finishes it.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

class PrecontractualInfoFragment : FormFragment4() {

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_paylib_precontractual_info
    }

    override fun onValid() {
        FeatureTabView.FeatureState.setFragmentClass(SpidLayoutActivity::class.java)
        // Parameters come from the activity intent rather than fragment arguments, where
        // OAuthFragmentActivity.createIntent puts them; a missing or mistyped extra passes null.
        startActivity(PreCheckActivity.createRelativeIntent(context, activity?.intent?.extras
            ?.getSerializable("OAUTH2_PARAMETERS_EXTRA") as?
                HashMap<String, Any>))
        activity?.finish()
    }

    override fun showErrors(errors: List<Validator>) {}

    override fun onCancel() {
        activity?.finish()
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
         return super.createView(inflater, container, savedInstanceState).also {
             showInfo()
             setTitleAndButton(EIApplication.instance.getString(R.string.informations_generales),
                 EIApplication.instance.getString(R.string.next))
             AnalyticsTracker3.buildScreenView(
                     R.string.analytics_name_lyfPay_precontractual_info,
                     R.string.analytics_subspace_global_menu,
                     R.string.analytics_space_Application
             )
        }
    }

    private fun showInfo() {
        // Also the retry action of the ErrorPresenter, so each retry subscribes again with the
        // same presenter.
        StreamCache.subscribeWithDefaults(AppStreams.createResolveLinkStream(getString(R.string.precontractualink)),
            presenter)
    }

    // Retries loading the link on error
    private val presenter: EventDispatcher = ResponseHandler(this@PrecontractualInfoFragment,
            ErrorPresenter(this, { showInfo() }),
            LoadingDialogController(this))

    /**
     * Responses that are not UrlResponse or carry a null url are ignored, leaving the holder
     * unchanged.
     */
    class ResponseHandler(private val owner: PrecontractualInfoFragment, listener: EventListener?,
                          actionHandler: LoadingDialogController?) :
            EventDispatcher(listener, actionHandler) {

        override fun handleEvent(qe: StreamKey, qo: SuccessResponse) {
            (qo.response as? UrlResponse)?.url?.let {
                Dialogs.replaceFragment(owner, WebViewFragment2.newInstance(it),
                        R.id.nested_fragment_holder)
            }
        }
    }
}
