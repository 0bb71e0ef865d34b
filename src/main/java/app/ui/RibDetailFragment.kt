/*
 * Shows the bank-detail screen for one account, built from three string arguments. On creation it
 * sets the activity title from the account name and, if a web id is present, subscribes the
 * repository's detail stream to the callback held in request. On success the callback passes the
 * details to showDetail, which appends the rows and two buttons to the fragment. The copy button
 * puts the text from buildShareText on the clipboard, and the share button opens a bottom sheet
 * whose chosen step sends that text by SMS or opens the e-mail route. On an error the presenter
 * retries through startLoad, which calls loadDetail again.
 */
package app.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.cic_prod.bad.R

@FragmentConfig(layoutRes = 2131821501)
class RibDetailFragment : DetailBaseFragment() {
    /**
     * Each argument is read lazily. It is null when the fragment has no arguments or the key is
     * absent, for example when the fragment is created without newInstance or buildArguments.
     */
    private val webId: String? by lazy {
        arguments?.getString(WEB_ID_EXTRA, null)
    }

    private val accountName: String? by lazy {
        arguments?.getString(ACCOUNT_NAME_EXTRA, null)
    }

    private val accountOwner: String? by lazy {
        arguments?.getString(ACCOUNT_OWNER_EXTRA, null)
    }

    /**
     * Built when the fragment is constructed. The error presenter's retry lambda runs loadDetail
     * again, and the gated handler receives the shimmer layout resource.
     */
    val request: EventDispatcher = RibDetailCallback(
        this,
        ErrorPresenter(this, { startLoad(this) }),
        VersionGatedFragment(this, R.layout.re_fragment_ribiban_shimmer)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title comes only from accountName, so a missing name sets a null title.
        activity?.title = accountName?.toTitleCase()
        loadDetail()
    }

    private fun loadDetail() {
        // The local copy lets the null check smart-cast the lazily delegated property.
        val webId = webId
        // With no web id nothing is requested, so no rows or buttons are added.
        if (webId != null) {
            StreamCache.subscribeWithDefaults(RibIbanRepository().getRibIbanDetail(webId), request)
        }
    }

    class RibDetailCallback(
        private val fragment: RibDetailFragment,
        listener: EventListener,
        handler: ActionHandler
    ) : EventDispatcher(listener, handler) {

        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            // The unchecked cast throws if the response is of another type, and the `!!` requires
            // objects to be non-null.
            val response = result.response as RibIbanDetailResponse
            val detail = response.objects!!

            showDetail(fragment, detail)
        }
    }

    companion object {
        private const val WEB_ID_EXTRA = "WEB_ID_EXTRA"
        private const val ACCOUNT_NAME_EXTRA = "ACCOUNT_NAME_EXTRA"
        private const val ACCOUNT_OWNER_EXTRA = "ACCOUNT_OWNER_EXTRA"

        /**
         * Delegates to buildArguments so the same three keys are used when writing and when
         * reading the lazy properties.
         */
        fun newInstance(webId: String, accountName: String, accountOwner: String): RibDetailFragment {
            return BaseFragment.instantiateFragmentWithArgs(
                RibDetailFragment::class.java,
                buildArguments(webId, accountName, accountOwner)
            )
        }

        fun buildArguments(webId: String, accountName: String, accountOwner: String): Bundle {
            val args = Bundle()
            args.putString(WEB_ID_EXTRA, webId)
            args.putString(ACCOUNT_NAME_EXTRA, accountName)
            args.putString(ACCOUNT_OWNER_EXTRA, accountOwner)
            return args
        }

        private fun showDetail(fragment: RibDetailFragment, detail: BankDetails) {
            // Rows are appended in call order: the bank details widget, IBAN, BIC with currency,
            // owner and bank, followed by the copy and share buttons.
            fragment.addElementAt(BankDetailsWidget(detail.rib), null)

            fragment.addElementAt(
                AccountCharacteristicDetail(
                fragment.getStringSafe(R.string.re_iban),
                detail.ribIbanContainer?.rawValue,
                    additionalInfoSpanLine = true
                ),
                null
            )

            fragment.addElementAt(
                AccountCharacteristicDetailDouble(
                    firstLabel = fragment.getStringSafe(R.string.re_bic),
                    secondLabel = fragment.getStringSafe(R.string.re_currency),
                    detail.bic,
                    detail.rib.currency,
                    additionalInfoSpanLine = true
                ),
                null
            )

            // The owner's leading and trailing parts go on two separate lines, each title-cased. A
            // null owner leaves both lines null.
            fragment.addElementAt(
                AccountCharacteristicDetail(
                    secondLabel = fragment.getStringSafe(R.string.ob_owner),
                    firstLine = detail.detailedOwner?.extractLeadingPart()?.toTitleCase(),
                    secondLine = detail.detailedOwner?.extractTrailingPart()?.toTitleCase()
                ),
                null
            )

            fragment.addElementAt(
                AccountCharacteristicDetail(
                    secondLabel = fragment.getStringSafe(R.string.wd_bank),
                    firstLine = detail.accountDomiciliation?.extractLeadingPart()?.toTitleCase(),
                    secondLine = detail.accountDomiciliation?.extractTrailingPart()?.toTitleCase()
                ),
                null
            )

            fragment.addButton(
                StandardButtonItem(
                    fragment.getStringSafe(R.string.re_rib_copy)
                ) {
                    // The clipboard is reached through the activity. If the fragment is detached,
                    // the nullable cast yields null and the copy is skipped, but the toast is
                    // still shown.
                    val clipboard = fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard?.setPrimaryClip(
                        ClipData.newPlainText(
                            fragment.getStringSafe(R.string.re_rib_clip_data),
                            buildShareText(fragment, detail)
                        )
                    )

                    Toast.makeText(fragment.context, fragment.getStringSafe(R.string.re_rib_copied), Toast.LENGTH_LONG).show()
                }
            )

            fragment.addButton(
                StandardButtonItem(
                    fragment.getStringSafe(R.string.re_share)
                ) {
                    val activity = fragment.activity
                    if (activity != null) {
                        AppHelpers.showBottomSheet(
                            activity, ContactOptionsDialog(),
                            listenerOption = object : StepListener() {
                                // The analytics event is sent on every step before the branch.
                                // Steps other than 1 and 2 do nothing more.
                                override fun setStep(step: Int) {
                                    AnalyticsTracker3.trackEventById(
                                        2131821319, 2131821322, 2131821323, 2131821321, 2131821324, 2131821522
                                    )
                                    // 1: share by SMS, 2: open the e-mail screen for the account
                                    when (step) {
                                        1 -> shareBySms(
                                            fragment.activity,
                                            buildShareText(fragment, detail)
                                        )
                                        // The e-mail route is started only when the fragment still
                                        // has a web id.
                                        2 -> getWebId(fragment)?.let { webId ->
                                            fragment.startActivity(RibEmailRoute.Companion.createIntent(fragment.context, webId))
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            )
        }

        private fun shareBySms(activity: Activity?, shareText: String) {
            val smsIntent = Intent(Intent.ACTION_VIEW)
            // The bare sms: URI names no recipient. The text travels in the sms_body extra.
            smsIntent.data = Uri.parse("sms:")
            smsIntent.putExtra("sms_body", shareText)
            IntentUtils.startActivitySafely(activity, smsIntent)
        }

        private fun getWebId(fragment: RibDetailFragment): String? {
            return fragment.webId
        }

        private fun startLoad(fragment: RibDetailFragment) {
            fragment.loadDetail()
        }

        /**
         * Joins eight entries with newlines. A null entry is written as the literal text null, so
         * a missing owner puts null on the second line. The rib appears through its toString.
         */
        private fun buildShareText(fragment: RibDetailFragment, detail: BankDetails): String {
            return listOf(
                fragment.accountName,
                fragment.accountOwner,
                fragment.getStringSafe(R.string.re_rib_format),
                detail.rib,
                fragment.getStringSafe(R.string.re_iban),
                detail.ribIbanContainer?.rawValue,
                fragment.getStringSafe(R.string.re_bic),
                detail.bic
            ).joinToString("\n")
        }
    }
}
