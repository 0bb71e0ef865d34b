/*
 * Builds a confirmation dialog on the re_dialog_detail layout whose body is either a phone entry
 * or a plain text line, depending on whether a phone was given. create fills the inherited title,
 * message, validate text and listener, and stores the phone type, number text and cost text in
 * private fields. onViewCreated later reads those fields to build the extra view and adds it to
 * the holder. The private fields are set only through create.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

class DetailDialog : ConfirmDialogFragment() {

    private var phoneType: PhoneNumberInfo.PhoneType? = null
    private var phoneNumber: String? = null
    private var title3: String? = null

    companion object {
        fun create(
            title: CharSequence,
            message: CharSequence,
            actionTitle: CharSequence,
            phone: PhoneNumberInfo?, name: String?,
            onConfirm: (ConfirmDialogFragment?) -> Unit,
            onDismiss: ((ConfirmDialogFragment?) -> Unit)?
        ): DetailDialog {
            val dialog = DetailDialog()
            dialog.setTitle(title)
            dialog.setValidateText(actionTitle)
            dialog.setMessage(message)
            dialog.setLayoutRes()
            // Both cancel and dialog events go to onDismiss. The safe cast passes null when the
            // fragment is not a ConfirmDialogFragment.
            dialog.setListener(object : DialogActionListener {
                override fun onConfirm(fragment: BaseDialogFragment) {
                    onConfirm.invoke(fragment as? ConfirmDialogFragment)
                }

                override fun onCancel(fragment: BaseDialogFragment) {
                    onDismiss?.invoke(fragment as? ConfirmDialogFragment)
                }

                override fun onDialogEvent(fragment: BaseDialogFragment) {
                    onDismiss?.invoke(fragment as? ConfirmDialogFragment)
                }
            })
            if (phone != null) {
                // title3 receives the phone number and phoneNumber receives the cost label. A null
                // costLabel result is stored as an empty string.
                dialog.setPhoneType(phone.phoneType)
                dialog.setTitle3(phone.phoneNumber)
                dialog.setPhoneNumber(RectangleShape.costLabel(phone.phoneType, phone.costPerMinute, phone.costPerCall) ?: "")
            }
            // Falls back to name when no phone was given or its number was null. For example, a
            // null phone and a null name leave title3 as an empty string.
            if (dialog.getTitle3() == null) {
                dialog.setTitle3(name ?: "")
            }
            return dialog
        }

        /**
         * setTitle goes through setCostText, so both end up assigning the inherited title.
         */
        private fun ConfirmDialogFragment.setTitle(title: CharSequence) = apply {
            setCostText(title)
        }

        private fun ConfirmDialogFragment.setCostText(costText: CharSequence) = apply {
            title = costText
        }

        private fun ConfirmDialogFragment.setMessage(text: CharSequence) = apply {
            message = text
        }

        private fun ConfirmDialogFragment.setLayoutRes(layout: Int = R.layout.re_dialog_detail) = apply {
            layoutId = layout
        }

        private fun ConfirmDialogFragment.setListener(listener: DialogCallback) = apply {
            dismissListener = listener
        }

        private fun DetailDialog.setPhoneType(type: PhoneNumberInfo.PhoneType?) = apply {
            this.phoneType = type
        }

        private fun DetailDialog.setTitle3(name: String?) = apply {
            this.title3 = name
        }

        private fun DetailDialog.setPhoneNumber(number: String) = apply {
            this.phoneNumber = number
        }

        private fun DetailDialog.getTitle3() = title3
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // phoneType is a mutable property, so it cannot be smart-cast and needs !! after the null
        // check.
        val viewToAdd = if (phoneType != null) {
            SpecialPhoneItem(title3, phoneNumber, phoneType!!).createView(layoutInflater, null)
        } else {
            val jz: BaseItem = TextElementItem(title3 ?: "")
            jz.render(layoutInflater, null)
        }
        // If the layout has no holder view, the built view is not added anywhere.
        view.findViewById<ViewGroup?>(R.id.holder)?.addView(viewToAdd)
    }
}
