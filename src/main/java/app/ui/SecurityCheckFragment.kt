/*
 * Checks whether a security-channel transaction can be shown, then opens it or reports why it
 * cannot. The transaction is identified by an explicit unique id or by the push content passed in
 * arguments. The check needs the phone-state permission: it runs at once if that is granted,
 * otherwise after a successful request, and a refusal closes the activity. Results go to
 * BlockedCheckCallback, which runs an empty check, an error handler and a success handler built by
 * SecurityCheckHandlerProvider.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

class SecurityCheckFragment : DetailBaseFragment() {

    private val pushContent: PushContent? by lazy {
        arguments?.getSerializable("EXTRA_PUSH_CONTENT") as? PushContent
    }

    private val uniqueId: String? by lazy {
        // An explicit unique id argument wins over the one in the push content; the value is null
        // when both are absent.
        arguments?.getString("EXTRA_UNIQUE_ID") ?: pushContent?.uniqueId
    }

    private val securityCheckHandler : BlockedCheckCallback by lazy {
        SecurityCheckHandlerProvider(this).invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the permission the request is never sent, and if the host is not an
        // AppCompatActivity nothing happens at all.
        if (RequestBuilder.hasPhoneStatePermission()) runSecurityCheck()
        else (activity as? AppCompatActivity)?.let {
            // The check only runs once the phone state permission is granted
            ViewHelpers().requestScreenDefault(it, Manifest.permission.READ_PHONE_STATE, ConfirmHelper.buildPhonePermission())
                ?.subscribe({
                    if (it.granted) runSecurityCheck()
                    else {
                        activity?.finish()
                    }
                })
        }
    }

    private fun runSecurityCheck() {
        // An empty PushContent is sent when none was passed, so the request always gets a non-null
        // value.
        StreamCache.subscribe(RequestBuilder().findTransactions(SessionManager.isValid(), uniqueId, pushContent = pushContent ?: PushContent()), securityCheckHandler)
    }

    private class SecurityCheckHandlerProvider(
            val fragment: SecurityCheckFragment
    ) : () -> BlockedCheckCallback {

        override fun invoke(): BlockedCheckCallback {
            val onFinish : (erreurLibre: ErreurLibre) -> Unit = {
                when (it.returnCode) {
                    // Return code 1234 opens the enrolment screen instead of retrying
                    1234 -> {
                        fragment.startActivity(Intent(fragment.context, MandatoryEnrolmentScreen::class.java))
                        fragment.activity?.finish()
                    }
                    else -> {
                        // Any other error code simply sends the request again, going through the
                        // same handlers.
                        fragment.runSecurityCheck()
                    }
                }
            }
            // Return code 1234 gets the generic message, and all other codes get the
            // security-check message.
            val provideMessage : (erreurLibre: ErreurLibre) -> String = {
                when (it.returnCode) {
                    1234 -> AppContext.instance.getString(R.string.MESSAGE_ERROR_UNKNOWN)
                    else -> AppContext.instance.getString(R.string.MESSAGE_ERROR_SECURITY_CHECK)

                }
            }
            return BlockedCheckCallback(this, ErrorHandler(fragment, onFinish, provideMessage),
                    LoadingDialogController(fragment),
                    EmptyStateDelegate(fragment, { _: CacheKey, successLibre: SuccessLibre ->
                        (successLibre.response as SecurityFindTransactionsResponse).objects!!.let {
                            // A response counts as empty, and the missing-transaction dialog is
                            // shown, when the list is null or has no entries; false means at least
                            // one transaction is present.
                            if (it.transactions.isNullOrEmpty()) {
                                ConfirmHelper.showDialogWithDefault(R.string.detail_transaction_missing_error, R.string.negative, fragment.activity)
                                true
                            } else false
                        }
                    }))
        }
    }

    private class BlockedCheckCallback(
            private val owner: SecurityCheckHandlerProvider,
            input: PresenterInput,
            repo: PresenterRepository,
            emptyCheck: PresenterEmptyCheck)
        : Presenter(input, repo, emptyCheck) {

        override fun handleEvent(cacheKey: CacheKey, successLibre: SuccessLibre) {
            (successLibre.response as SecurityFindTransactionsResponse).objects!!.let {
                // A blocked result only shows a notice and leaves this screen open.
                if (it.isIsBlocked) {
                    ConfirmHelper.showNotice(owner.fragment.activity, SessionManager.isValid(), AppContext.instance.getString(R.string.MESSAGE_ERROR_SECURITY_MESSAGE_BLOCKED))
                } else owner.fragment.apply {
                    // Only the first transaction is opened. CLEAR_TOP is set before finishing this
                    // activity, so the check screen does not stay in the back stack.
                    startActivity(SecurityTransactionLauncher.newIntent(requireContext(), it.transactions?.get(0), uniqueId, false)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    activity?.finish()
                }
            }
        }
    }
}
