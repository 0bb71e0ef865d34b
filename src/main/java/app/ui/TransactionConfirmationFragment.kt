package app.ui

import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

/**
 * The operation waiting for this device's answer: its label and details (TransactionInfoSection's
 * cells). Hosted by SecurityActivity for SECURITY_TRANSACTION_PROCESSING (the transaction under
 * EXTRA_BUNDLE), it is confirmed with the security code or refused (TransactionRequest); once
 * answered (or reported as fraud: its link) it is the result screen's content, without the answers.
 */
class TransactionConfirmationFragment : ConfirmationFragment() {

    private val transactionArgs: Bundle? by lazy { activity?.intent?.getBundleExtra("EXTRA_BUNDLE") ?: arguments }

    private val transaction: ValidationTransaction? by lazy { transactionArgs?.getSerializable("EXTRA_TRANSACTION") as? ValidationTransaction }

    /** The unique id the operation was found for; this device's current one when none came with it. */
    private val uniqueId: String? by lazy { transactionArgs?.getString("EXTRA_UNIQUE_ID") ?: CryptoHelper.uniqueId() }

    private val answered: Boolean by lazy { transactionArgs?.getBoolean("EXTRA_ANSWERED") == true }

    private var securityCode: PinCodeView? = null

    override fun getLayoutId(): Int = R.layout.re_security_detail_confirmation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val transaction = transaction ?: return
        for (cell in TransactionInfoSection.createContentCells(transaction)) addElementAt(cell, null)
        if (answered) return
        securityCode = addElementAt(PinCodeView(label = getString(R.string.input_security_code_message)), null)
        addElementAt(ButtonItem(R.layout.re_element_formitem_button_validate, getString(R.string.button_validate)) { answer(true) }, null)
        addElementAt(ButtonItem(R.layout.re_element_formitem_button_cancel, getString(R.string.button_cancel)) { answer(false) }, null)
        addElementAt(FraudReportFragment.createDialog(requireActivity(), uniqueId, transaction), null)
    }

    /** Sends the answer; a confirmation waits for the whole security code. */
    private fun answer(confirm: Boolean) {
        val code = securityCode?.value
        if (confirm && code?.length != securityCode?.pinLength) return
        val send = RequestBuilder().sendTransactionValidation(true, confirm, code, uniqueId, transaction, null,
                TransactionRequest.ValidationChannel.WEBSERVICE)
        StreamCache.subscribe(CachedStream(StreamKey("TRANSACTION_VALIDATION_STREAM_ID"), send),
                AnswerPresenter(this, confirm))
    }

    /** The server's acceptance opens the result screen with the answered operation; a refusal shows its message here. */
    private class AnswerPresenter(private val fragment: TransactionConfirmationFragment, private val confirm: Boolean) :
            Presenter(ErrorHandler(fragment, { fragment.securityCode?.value = null }), LoadingDialogController(fragment)) {

        override fun handleEvent(cacheKey: CacheKey, successLibre: SuccessLibre) {
            val context = fragment.context ?: return
            fragment.startActivity(ParticipantDetailActivity.IntentFactory.newIntent(context,
                    activityTitle = fragment.getString(R.string.confirm_screen_title),
                    title = fragment.getString(if (confirm) R.string.transaction_confirmed else R.string.transaction_refused),
                    subtitle = fragment.transaction?.transactionLabel,
                    extras = createArguments(fragment.transaction, false, fragment.uniqueId, true),
                    success = confirm,
                    fragmentClass = TransactionConfirmationFragment::class.java))
            fragment.activity?.finish()
        }
    }

    companion object {
        /** The keys SecurityTransactionLauncher writes; [answered] shows the operation without the answers. */
        fun createArguments(transaction: ValidationTransaction?, fromNotification: Boolean, uniqueId: String?, answered: Boolean): Bundle =
            Bundle().apply {
                putSerializable("EXTRA_TRANSACTION", transaction)
                putString("EXTRA_UNIQUE_ID", uniqueId)
                putBoolean("EXTRA_FROM_NOTIFICATION", fromNotification)
                putBoolean("EXTRA_ANSWERED", answered)
            }
    }
}
