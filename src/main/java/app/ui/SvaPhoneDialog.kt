/*
 * Shows a call confirmation dialog for a PhoneNumberInfo passed in the arguments. newInstance sets
 * the texts and the re_dialog_ircc_sva_phone layout. onCreateView registers the dialog as its own
 * listener, inflates a sub-layout chosen by phone type into sva_holder, and fills in the number
 * and cost texts. onConfirm dials the number. Every step reads the phone from the arguments.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

class SvaPhoneDialog : ConfirmDialogFragment(), DialogActionListener {

    private val phoneLazy: PhoneNumberInfo? by lazy {
        // The safe cast gives null for a missing extra or one of another type, which skips the
        // sub-layout, the texts and dialing.
        arguments?.getSerializable("EXTRA_SVA_PHONE_NUMBER") as? PhoneNumberInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Registered each time the view is created, so confirm, cancel and dialog events reach
        // this class's overrides.
        dismissListener = this
        val phone = phoneLazy
        val holder = view?.findViewById<ViewGroup>(R.id.sva_holder)
        if (phone != null && holder != null) {
            val layoutId = layoutFor(phone.phoneType)
            // Inflated before the lookups below, so telephone_number or cost_label views inside
            // the sub-layout can be found.
            layoutInflater.inflate(layoutId, holder, true)
        }
        if (phone != null) {
            // Données dynamiques
            view?.findViewById<ArialTextView>(R.id.telephone_number)?.also {
                it.text = phone.phoneNumber
            }
            view?.findViewById<ArialTextView>(R.id.cost_label)?.also {
                it.text = RectangleShape.costLabel(phone.phoneType, phone.costPerMinute, phone.costPerCall) ?: ""
            }
        }
        return view
    }

    override fun onConfirm(fragment: BaseDialogFragment) {
        phoneLazy?.also {
            val phoneNumber = it.phoneNumber
            // Dialing is skipped when the number is null, and nothing here dismisses the dialog.
            if (phoneNumber != null) {
                IntentUtils.dialNumber(context, phoneNumber)
            }
        }

    }
    override fun onCancel(fragment: BaseDialogFragment) {
        dismiss()
    }

    override fun onDialogEvent(fragment: BaseDialogFragment) {
    }

    companion object {

        private fun layoutFor(phoneType: PhoneNumberInfo.PhoneType): Int {
            // A when expression over the enum must cover all three types, so adding a PhoneType
            // fails compilation until it is given a layout.
            return when (phoneType) {
                PhoneNumberInfo.PhoneType.Free_Service_Free_Call -> {
                    R.layout.lisa_sva_free_service_free_call_layout
                }
                PhoneNumberInfo.PhoneType.Free_Service_Paid_Call -> {
                    R.layout.lisa_sva_free_service_paid_call_layout
                }
                PhoneNumberInfo.PhoneType.Paid_Service_Paid_Call -> {
                    R.layout.lisa_sva_paid_service_paid_call_layout
                }
            }
        }

        fun newInstance(spaPhone: PhoneNumberInfo): ConfirmDialogFragment {
            val dialog = SvaPhoneDialog()
            // setNegativeLabel writes into the inherited title and setPositiveLabel into the
            // validate text, as the helpers below show.
            dialog.setNegativeLabel(AppContext.instance.getString(R.string.DIAL_CALL))
            dialog.setPositiveLabel(AppContext.instance.getString(R.string.CANCEL))
            dialog.setMessage(AppContext.instance.getString(R.string.CALL_AND_IT_WILL_BE_FREE))
            dialog.setLayoutRes()
            dialog.arguments = Bundle()
            dialog.arguments?.putSerializable("EXTRA_SVA_PHONE_NUMBER", spaPhone)
            return dialog
        }

        private fun ConfirmDialogFragment.setMessage(text: CharSequence) = apply {
            message = text
        }

        private fun ConfirmDialogFragment.setPositiveLabel(positive: CharSequence) = apply {
            setValidateText(positive)
        }

        private fun ConfirmDialogFragment.setNegativeLabel(negative: CharSequence) = apply {
            title = negative
        }

        private fun ConfirmDialogFragment.setLayoutRes(_layoutRes: Int = R.layout.re_dialog_ircc_sva_phone) = apply {
            layoutId = _layoutRes
        }
    }
}
