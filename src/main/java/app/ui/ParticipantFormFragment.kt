/*
 * Edits or removes a `ContactSelection` passed in the fragment arguments. `onCreate` builds name
 * and phone inputs only when a participant is present, puts them under an `EditContactHeader`, and
 * adds save and delete buttons. `onValid` parses the phone and rejects unparseable or non-mobile
 * numbers with a dialog. Otherwise it copies the participant with the new values and returns it as
 * the activity result. `onCancel` asks for confirmation and then returns the unchanged participant
 * under a removal action.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R

/**
 * Form to edit a participant's name and phone number, or to remove the participant.
 */
internal class ParticipantFormFragment : FormFragment4() {

    /**
     * Both fields stay null when no participant argument exists, and `onValid` then does nothing.
     */
    private var phoneField: TextInputFormItem? = null
    private var nameField: TextInputFormItem? = null
    private var participant: ContactSelection? = null

    /**
     * This is null when the argument is missing or is not a `ContactHint`, which leaves both field
     * hints null.
     */
    private val formParams by lazy {
        arguments?.getSerializable("EXTRA_FORM_PARAMETERS") as? ContactHint
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val header = EditContactHeader()

        // The cast tolerates null, but a value of another type throws here.
        participant = arguments?.getSerializable("EXTRA_PARTICIPANT_DATA") as ContactSelection?
        participant?.let {
            nameField = TextInputFormItem(
                hint = formParams?.contactNameHint,
                value = it.name
            )
            phoneField = TextInputFormItem(
                hint = formParams?.contactNumberHint,
                value = it.selectedNumber.format(PhoneNumber.INTERNATIONAL_FORMATTER),
                inputType = FormInputItem.InputType.PHONE
            )
        }

        // Local copies of the mutable properties let the null check smart-cast them for
        // `addChildren`.
        val nameField = this.nameField
        val phoneField = this.phoneField
        if (nameField != null && phoneField != null)
            header.addChildren(nameField, phoneField)

        // The header is added even when it has no children.
        addElementAt(header, null)
        addValidateCancelButtons(getString(R.string.save_edition), getString(R.string.delete_participant))
    }

    override fun showErrors(errors: List<Validator>) {

    }

    override fun onValid() {
        nameField?.value?.let { name ->
            phoneField?.value?.let { phone ->
                val number = PhoneNumber.parse(phoneField?.value)
                // A null parse result means the text is not a phone number. The generic phone
                // error is shown and nothing is sent.
                if (number == null) {
                    showDialogSafely(
                        DialogPresets.phoneDialog(
                            getString(R.string.form_error_phone),
                            actionButtonText = getString(R.string.ok)
                        ),
                        null
                    )
                } else {
                    when {
                        // An empty name, checked first, or an empty phone falls into an empty
                        // branch. No dialog appears and no result is sent.
                        name.isEmpty() -> {
                        }
                        phone.isEmpty() -> {
                        }
                        // The number must be both valid and mobile. The message fills its
                        // "phoneNumber" placeholder with the number in international format.
                        !number.isValid() || !number.isMobile() -> {
                            showDialogSafely(
                                DialogPresets.phoneDialog(
                                    TextTemplate(AppContext.instance.getText(R.string.contact_is_not_mobile))
                                        .put(
                                            "phoneNumber",
                                            number.format(PhoneNumber.INTERNATIONAL_FORMATTER)
                                        )
                                        .toString(),
                                    actionButtonText = getString(R.string.ok)
                                ),
                                null
                            )
                        }
                        else -> {
                            // `copy` keeps every other field of the participant. If `participant`
                            // is null it stays null, and the result extra is null.
                            participant = participant?.copy(
                                name = name,
                                selectedNumber = number
                            )
                            ErrorDialogTracker.showErrorDialog(R.string.participant_to_modify)
                            sendModifiedParticipant()
                        }
                    }
                }
            }
        }
    }

    override fun onCancel() {
        showDialogSafely(
            DialogPresets.messageDialog(
                getString(R.string.reallyRemoveParticipantTitle),
                getString(R.string.reallyRemoveParticipant),
                getString(R.string.ok),
                getString(R.string.no),
                onConfirm = {
                    ErrorDialogTracker.showErrorDialog(R.string.participant_to_remove)
                    sendRemovedParticipant()
                }
            ),
            null
        )
    }

    /** Call [sendResult] for _modified_ participant */
    private fun sendModifiedParticipant() =
        sendResult("EXTRA_MODIFIED_PARTICIPANT")
    /** Call [sendResult] for _removed_ participant */
    private fun sendRemovedParticipant() =
        sendResult("EXTRA_REMOVED_PARTICIPANT")

    /**
     * Send the result of the activity back to [getActivity].
     * @param intentAction the action of the resulting intent. See
     * [Activity.setResult].
     */
    private fun sendResult(intentAction: String) {
        val activity = requireActivity()
        // The action and the extra key are the same string. A receiver can branch on the action
        // and read the participant with that action as the key.
        val data = Intent().apply {
            action = intentAction
            putExtra(intentAction, participant)
        }
        // Modification and removal both report `RESULT_OK`; only the action tells them apart.
        activity.setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_form_layout
    }

    override fun getCancelLabelRes(): Int {
        return R.layout.re_element_formitem_button_alert
    }
}
