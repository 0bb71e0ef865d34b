/*
 * Builds a form that sends a mail for the web id taken from the arguments, with an email field and
 * an optional message. Each text change re-checks the email against InputPatterns.EMAIL and sets
 * the validate button's enabled state, so the button is enabled only for a matching address. The
 * email field's action asks for READ_CONTACTS and opens the contact picker with request code 1001,
 * and onActivityResult copies the picked contact's first email into the field. onValid sends the
 * request through StreamCache, and ToastFinisher shows a toast and closes the activity on success.
 */
package app.ui

import com.cic_prod.bad.R

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast

class MailFormFragment : FormFragment4() {
    /**
     * Read on first access; when it is null, onValid sends nothing.
     */
    private val webId: String? by lazy { arguments?.getString("WEB_ID_EXTRA") }

    /**
     * Built while the fragment itself is being constructed, and handed to every send in onValid.
     */
    val callback: Presenter = ToastFinisher(this, DialogAction(this), LoadingDialogAction(this))

    private var formView: EmailInputElement? = null
    /**
     * Only onTextChanged does work, so the button state is re-checked on every edit, including
     * text set by the contact picker.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            validateInput()
        }
        override fun afterTextChanged(editable: Editable?) {}
    }

    private var presenter: FormButtonItem? = null
    private var messageItem: FormInputItem? = null

    /**
     * Does nothing while presenter is still null, so watcher calls made before onViewReady creates
     * the buttons are skipped.
     */
    private fun validateInput() {
        val presenterElement = presenter
        presenterElement?.enabled =
            InputPatterns.EMAIL.matcher(formView?.getInputView()?.text.toString()).matches()
    }

    override fun onViewReady() {
        formView = EmailInputElement(getStringSafe(R.string.re_back_form_email_input_hint)) {
            // Returns when the fragment is detached, because the permission request needs an
            // activity.
            val activity = activity ?: return@EmailInputElement
            activity.requestPermission(Manifest.permission.READ_CONTACTS).subscribe { permission ->
                if (permission.granted) {
                    val logHelper = LogHelper(this, activity)
                    val pickIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    // Prefer the fragment so the result comes back to onActivityResult
                    val fragment = logHelper.fragment
                    // Both branches use 1001, the code onActivityResult checks for, so changing
                    // one means changing the other.
                    if (fragment != null) {
                        fragment.startActivityForResult(pickIntent, 1001)
                    } else {
                        logHelper.activity.startActivityForResult(pickIntent, 1001)
                    }
                }
            }
        }.also {
            it.watchers.add(textWatcher)
            it.getInputView()?.addTextChangedListener(textWatcher)
        }
        formView?.let { addElementAt(it, null) }

        messageItem = FormInputItem(
            layoutId = R.layout.mail_item_form_message,
            hint = getStringSafe(R.string.re_back_form_mail_input_title),
            type = FormInputItem.InputType.MULTILINE,
            inputId = R.id.input_ET
        ).also { item ->
            item.inflateListeners.add { _, _ ->
                messageItem?.editText?.apply {
                    // The OR adds sentence capitalization and keeps any flags already set on the
                    // field.
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
            }
        }
        messageItem?.let { addElementAt(it, null) }
        // Keeps the first element of the returned pair, the button whose enabled state
        // validateInput controls.
        presenter = addValidateCancelButtons(getStringSafe(R.string.re_button_back_cancel)).first
        // Sets the starting state once the button exists, so an empty field begins with the button
        // disabled.
        validateInput()
    }

    /**
     * The only input feedback on this form is the validate button's enabled state.
     */
    override fun showErrors(errors: List<Validator>) {
        // Errors are not displayed on this form
    }

    override fun getLayoutId(): Int = R.layout.re_fragment_ribiban_mail_form_layout

    override fun onValid() {
        val id = webId
        val email = formView?.getInputView()?.text?.toString()
        // Both the web id and the email must be present; the message may be null.
        if (id != null && email != null) {
            StreamCache.instance.subscribeWithDefaults(
                RibIbanRepository().sendRibIbanMail(
                    id,
                    email,
                    messageItem?.value as String?
                ),
                callback
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Null when the fragment is detached, and the lookup below is then skipped.
            val logHelper = activity?.let { LogHelper(it) }

            val data = intent?.data
            // Each row of the picked contact gives an _id, and all of that contact's email rows
            // are gathered from the data1 column. For example, a contact with two addresses yields
            // a two-item list, and only the first is used below.
            val contactEmails: ArrayList<String>? = if (data != null && logHelper != null) {
                val contactCursor = logHelper.activity.contentResolver.query(data, null, null, null, null)!!
                val emails = ArrayList<String>()
                while (contactCursor.moveToNext()) {
                    val contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"))
                    val emailCursor = logHelper.activity.contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        "contact_id = ?",
                        arrayOf(contactId.toString()),
                        null
                    )!!
                    while (emailCursor.moveToNext()) {
                        emails.add(emailCursor.getString(emailCursor.getColumnIndex("data1")))
                    }
                    // Each email cursor is closed before the next contact row is read, and the
                    // contact cursor is closed after the loop.
                    emailCursor.close()
                }
                contactCursor.close()
                emails
            } else {
                null
            }

            val contactEmail = contactEmails?.firstOrNull()

            // A missing URI, a detached fragment, a contact with no email or a blank first email
            // all lead to the same prompt.
            if (contactEmail.isNullOrBlank()) {
                Dialogs.show(this, DialogPresets.messageDialog(message = getStringSafe(R.string.please_select_mail)))
            } else {
                formView?.getInputView()?.setText(contactEmail)
            }
        }
    }

    /**
     * Handles only the success event: if the fragment is still attached, it shows the sent message
     * and finishes the host activity.
     */
    class ToastFinisher(private val fragment: MailFormFragment, presenterInput: PresenterInput, presenterRepository: PresenterRepository) : Presenter(presenterInput, presenterRepository) {
        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            fragment.activity?.let {
                Toast.makeText(it, fragment.getStringSafe(R.string.re_message_sent_noInfo), Toast.LENGTH_LONG).show()
                fragment.activity?.finish()
            }
        }
    }
}
