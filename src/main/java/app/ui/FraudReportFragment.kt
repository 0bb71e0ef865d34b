/*
 * Sends a fraud report for one transaction and, on success, swaps this screen for a confirmation
 * screen. createDialog is the entry point: it returns a link item whose click opens a confirmation
 * dialog, and confirming it starts FraudReportActivity, which hosts this fragment with the
 * transaction and unique id in its arguments. In onCreate the fragment chains the report call and
 * the submit call into one Observable and subscribes ResultScreenLauncher to it through
 * StreamCache. The fragment itself only shows a full-screen loading layout while the request runs.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cic_prod.bad.R
import io.reactivex.Observable

class FraudReportFragment : DetailBaseFragment() {

    /**
     * Read lazily from the arguments set by FraudReportActivity.createIntent; stays null when the
     * key is absent.
     */
    private val uniqueIdValue: String? by lazy {
        arguments?.getString("EXTRA_UNIQUE_ID")
    }

    private val transactionValue: ValidationTransaction? by lazy {
        // The safe cast yields null instead of throwing when the stored value is missing or of
        // another type.
        arguments?.getSerializable("EXTRA_TRANSACTION") as? ValidationTransaction
    }

    private val resultScreenLauncher: ResultScreenLauncher by lazy {
        // Built on first access, which happens inside setupFraudService during onCreate.
        ReportOutcomeProvider(this).invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFraudService(uniqueIdValue, transactionValue)
    }

    private fun setupFraudService(
            uniqueId: String?,
            transaction: ValidationTransaction?) {

        val builder = RequestBuilder()

        // The callable from reportFraud runs first, and each value it emits is passed to the
        // submitFraud mapper. With delayErrors false, an error from either step ends the stream at
        // once, and Int.MAX_VALUE puts no limit on concurrent inner streams.
        val resultDataStream = CachedStream(
                StreamKey("REPORT_FRAUD_STREAM_ID"),
                Observable.fromCallable(builder.reportFraud(transaction, uniqueId))
                        .flatMap(builder.submitFraud(transaction), false, Int.MAX_VALUE, Observable.bufferSize()))

        // The stream is wrapped under a fixed key, so every instance of this screen uses the same
        // key.
        StreamCache.subscribe(resultDataStream, resultScreenLauncher)
    }

    /**
     * Only a loading layout is used, since the screen's sole job is to wait for the request.
     */
    override fun getLayoutId() = R.layout.re_fragment_loading_fullscreen

    private class ReportOutcomeProvider(
            val fragment: FraudReportFragment
    ) : () -> ResultScreenLauncher {

        /**
         * The provider passes itself as owner, which is how the presenter reaches the fragment.
         */
        override fun invoke(): ResultScreenLauncher = ResultScreenLauncher(this,
                ErrorHandler(fragment,
                        {
                            // On error the hosting activity is closed, returning the user to the
                            // previous screen.
                            fragment.activity?.finish()
                        },
                        {
                            AppContext.instance.getString(R.string.MESSAGE_ERROR_UNKNOWN)
                        }),
                LoadingDialogController(fragment))
    }

    private class ResultScreenLauncher(
            private val owner: ReportOutcomeProvider,
            input: PresenterInput,
            repo: PresenterRepository)
        : Presenter(input, repo) {

        /**
         * On success this opens the confirmation screen with the same transaction and unique id,
         * then finishes the report activity so Back does not return to the loading screen.
         */
        override fun handleEvent(cacheKey: CacheKey, successLibre: SuccessLibre) {
            owner.fragment.startActivity(
                    ParticipantDetailActivity.IntentFactory.newIntent(
                            context = owner.fragment.requireContext(),
                            title = owner.fragment.getString(R.string.fraud_report_confirm_screen_title),
                            subtitle = owner.fragment.getString(R.string.fraud_report_confirm_message),
                            activityTitle = "",
                            extras = TransactionConfirmationFragment.createArguments(
                                    owner.fragment.transactionValue, false, owner.fragment.uniqueIdValue, true),
                            fragmentClass = TransactionConfirmationFragment::class.java))
            owner.fragment.activity?.finish()
        }
    }

    companion object FraudDialogFactory {
        /**
         * Returns the link item that starts the whole flow. The passed activity is finished once
         * the user confirms.
         */
        fun createDialog(activity: FragmentActivity, uniqueId: String?, transaction: ValidationTransaction?): TextLinkItem {

            val onClick3: () -> Unit = {

                ConfirmHelper.showAnalytics(
                        screenName = R.string.confirm_screen_title,
                        pageClass = R.string.fraud_report_confirm_page_class)

                ValidateDialog.create(
                        "Signaler l'op\u00e9ration ?",
                        "L'op\u00e9ration va \u00eatre signal\u00e9e comme frauduleuse et ne sera pas ex\u00e9cut\u00e9e. Par mesure de s\u00e9curit\u00e9, votre contrat de Banque\u00a0\u00e0\u00a0Distance sera \u00e9galement temporairement bloqu\u00e9.",
                        "Signaler",
                        "Annuler",
                        object : DialogActionListener {
                            // Order matters: the report screen is started before the current
                            // activity is finished, and the analytics call comes last.
                            override fun onConfirm(baseDialog: BaseDialog) {
                                activity.startActivity(FraudReportActivity.createIntent(activity, uniqueId, transaction))
                                activity.finish()
                                ConfirmHelper.showAnalytics(
                                        screenName = R.string.fraud_report_screen_title,
                                        pageClass = R.string.fraud_report_override_screen_title)
                            }

                            override fun onCancel(baseDialog: BaseDialog) {
                                baseDialog.dismiss()
                            }

                            // Other dialog events are deliberately ignored.
                            override fun onDialogEvent(baseDialog: BaseDialog) {}
                        }).show(activity.supportFragmentManager, "")
            }

            val tertiaryButton = TextLinkItem("Vous n'\u00eates pas \u00e0 l'origine de l'op\u00e9ration ?",
                    "Signaler une op\u00e9ration frauduleuse",
                    onClick3)
            tertiaryButton.inflateListeners.add { _: BaseItem, view: View ->
                val layout = view.layoutParams as ViewGroup.MarginLayoutParams
                // Runs each time the item's view is inflated and overrides only the bottom margin.
                // It relies on the view's layout params being MarginLayoutParams.
                layout.bottomMargin = activity.resources.getDimensionPixelOffset(R.dimen.margin_size_7)
            }
            return tertiaryButton

        }
    }
}
