/*
 * Lets the user pick contacts up to a limit and returns the combined selection to the calling
 * activity. The already chosen contacts and the limit arrive in the fragment arguments. onCreate
 * registers a contacts stream, and its success event drops the contacts already chosen and fills
 * the list with a remaining-count header, a guidance row and one row per contact. A tap on a row
 * goes through bindItem3, which toggles the selection, checks the limit and the number, and may
 * ask which phone number to use. Each change refreshes the header text, the adapter and the
 * button, and the button hands selectedContacts back as the result.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.cic_prod.bad.R
import java.io.Serializable

class ContactPickerFragment : RecyclerFabFragment() {

    /**
     * Set in createView and enabled only while some loaded contact is marked selected.
     */
    private var actionButton: Button? = null

    /**
     * Mutable list from the arguments that holds both the contacts passed in and those picked
     * here; finishWithResult returns it.
     */
    private val selectedContacts by lazy {
        arguments?.getSerializable("EXTRA_ALREADY_SELECTED_CONTACT_LIST") as ArrayList<ContactSelection>?
    }
    /**
     * Null only when there are no arguments; Bundle.getInt gives 0 for a missing key, and a limit
     * of 0 blocks every addition.
     */
    private val maxSelectable by lazy { arguments?.getInt("EXTRA_MAXIMUM_CONTACTS_SELECTABLE") }
    /**
     * Built on first access in requestContacts and reused when the error presenter retries.
     */
    private val requestLazy by lazy { ReadContactsRequest() }
    /**
     * Rows last shown by populateList; updateCountItem edits the header row in place.
     */
    private val listItems = arrayListOf<ListItem>()
    /**
     * Contacts from the latest stream result after those already chosen are removed;
     * updateButtonState reads their selection flags.
     */
    private var contacts = arrayListOf<ContactSelection>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts loading before the view exists; results arrive in
        // ReadContactsRequest.handleEvent.
        requestContacts()
    }

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The trailing also runs updateButtonState once the view is built; contacts is still empty
        // then, so the button starts disabled.
        return super.createView(inflater, container, savedInstanceState)!!.apply {
            actionButton = findViewById(R.id.lisa_button)
            actionButton?.apply {
                text = getString(R.string.add_contacts_button)
                setOnClickListener { finishWithResult() }
            }
            val selectedNumber = selectedContacts?.count { it.isSelected } ?: 0
        }.also { updateButtonState() }
    }

    /**
     * Any view type other than the two header types, including the -5501 contact rows, gets a
     * SelectContactCell.
     */
    override fun createHolder(viewType: Int): ItemViewHolder {
        return when (viewType) {
            // remaining selection count header
            -5600 -> InfoHeaderCell(context)
            // guidance text
            -1500 -> BadTextViewHolder(context)
            else -> SelectContactCell(context)
        }
    }

    /**
     * Handles a tap on a contact row by toggling that contact in or out of selectedContacts.
     */
    override fun bindItem3(item: Any?, cell: CellData, listItem: ListItem) {
        val contact = item as ContactSelection

        if (contact.isSelected) {
            contact.isSelected = false
            // Matched by phone number rather than by identity, because a stored entry may be a
            // copy that carries a chosen number.
            selectedContacts?.remove(
                selectedContacts?.firstOrNull { FileDataSource.ContactReader.samePhoneNumber(it, contact) }
            )
        } else {
            // The limit blocks once the size reaches or passes `maxSelectable`.
            val size = selectedContacts?.size
            val max = maxSelectable
            // When either value is null the check falls back to inequality: both null blocks the
            // add, and only one null allows it. With size 3 and max 3 the add is refused.
            val canAddMore = if (size != null && max != null) size < max else size != max
            if (!canAddMore) {
                showDialogSafely(
                    DialogPresets.phoneDialog(
                        message = getString(R.string.max_number_contact_exceeded),
                        actionButtonText = getString(R.string.button_ok)
                    ),
                    null
                )
                return
            }
            // With several numbers the user picks one from a dialog, so the selection happens
            // later, in its callback.
            if (contact.phoneNumbers.size > 1) {
                showDialogSafely(
                    DialogPresets.contactListDialog(
                        context,
                        hint = contact.name,
                        listTitle = getString(R.string.select_a_phone_number),
                        items = contact.phoneNumbers.map {
                            // The row payload is the formatted number string, which
                            // PhoneNumber.parse turns back into a number on selection.
                            ListItem(
                                -5501,
                                it.format(PhoneNumber.LOCAL_FORMATTER_ONLY_NUMBER),
                                true
                            )
                        } as ArrayList<ListItem>,
                        onSelectAction = { _, payload ->
                            val phoneNumber = PhoneNumber.parse(payload as String)
                            phoneNumber?.let {
                                // Only valid mobile numbers are kept; the stored entry is a copy
                                // that points at the chosen number, while the row's own object
                                // only gets flagged.
                                if(phoneNumber.isValid && phoneNumber.isMobile) {
                                    contact.isSelected = true
                                    selectedContacts?.add(contact.copy(selectedNumber = it))
                                    updateCounts()
                                }
                                else {
                                    showDialogSafely(
                                        DialogPresets.phoneDialog(
                                            message = TextTemplate(App.instance.getText(R.string.invalid_phone_number))
                                                .put("phoneNumber", it.format(PhoneNumber.INTERNATIONAL_FORMATTER))
                                                .toString(),
                                            actionButtonText = getString(R.string.button_ok)
                                        ),
                                        null
                                    )
                                }
                            } ?: kotlin.run {
                                // When the payload cannot be parsed, the message shows the raw
                                // string.
                                showDialogSafely(
                                    DialogPresets.phoneDialog(
                                        message = TextTemplate(App.instance.getText(R.string.invalid_phone_number))
                                            .put("phoneNumber", payload)
                                            .toString(),
                                        actionButtonText = getString(R.string.button_ok)
                                    ),
                                    null
                                )
                            }
                        }
                    ),
                    null
                )
            } else {
                // A single-number contact uses its preset selectedNumber under the same
                // valid-mobile rule.
                if (contact.selectedNumber.isMobile && contact.selectedNumber.isValid) {
                    contact.isSelected = true
                    selectedContacts?.add(contact)
                } else {
                    showDialogSafely(
                        DialogPresets.phoneDialog(
                            message = TextTemplate(App.instance.getText(R.string.invalid_phone_number))
                                .put("phoneNumber", contact.selectedNumber.format(PhoneNumber.INTERNATIONAL_FORMATTER))
                                .toString(),
                            actionButtonText = getString(R.string.button_ok)
                        ),
                        null
                    )
                }
            }
        }
        // Also runs right after a dialog opens, before any choice is made; the dialog callback
        // refreshes again after it adds the contact.
        updateCounts()
    }

    /**
     * Does nothing while the fragment has no activity; it also serves as the error presenter's
     * retry action.
     */
    private fun requestContacts() {
        activity?.let {
            ScreenRegistry.registerFragment(this, ContactsStreamProvider.createStream(it), requestLazy)
        }
    }

    /**
     * Example: max 5 with 3 selected gives 2 remaining, shown through the you_can_select template;
     * if either value is missing, the header is left unchanged.
     */
    private fun updateCounts() {
        val max = maxSelectable
        val selected = selectedContacts
        val remaining = if (max != null && selected != null) max - selected.size else null
        remaining?.let { updateCountItem(it) }
        adapter.notifyDataSetChanged()
        updateButtonState()
    }

    /**
     * Above 1 fills the template with the count, exactly 1 uses the single-choice text, and 0 or
     * below reuses the limit-exceeded text.
     */
    private fun selectionLabel(remaining: Int): String {
        return if (remaining > 1) {
            TextTemplate(getString(R.string.you_can_select))
                .put("maxNumberContact", remaining).toString()
        } else if (remaining == 1) {
            getString(R.string.you_can_select_only_one)
        } else {
            getString(R.string.max_number_contact_exceeded)
        }
    }

    private fun updateCountItem(remaining: Int) {
        // There is no header row when populateList lacked a limit or a selection list, so nothing
        // changes then.
        val item = listItems.firstOrNull { it.viewType == -5600 } ?: return
        item.payload = selectionLabel(remaining)
    }

    private fun updateButtonState() {
        // Reads contacts rather than selectedContacts, so only picks made on this screen enable
        // the button.
        val isSelectedAny = contacts.any { it.isSelected }
        actionButton?.isEnabled = isSelectedAny
    }

    /**
     * Sends load failures to a retry, uses a shimmer layout through VersionGatedFragment, and
     * shows an empty state when no contact is left after those already selected are removed.
     */
    private inner class ReadContactsRequest : EventDispatcher(
        ErrorPresenter(this@ContactPickerFragment, { requestContacts() }),
        VersionGatedFragment(this@ContactPickerFragment, R.layout.re_fragment_list_icon_texts_shimmer),
        EmptyStateDelegate(
            this@ContactPickerFragment,
            { _, result ->
                removeSelected((result.response as ContactList).contactList).isEmpty()
            },
            { getString(R.string.no_contacts_found_error) }
        )
    ) {

        // Keeps the filtered list so that updateButtonState reads selection flags on the same
        // objects the rows hold.
        override fun handleEvent(key: CacheKey, result: LinkResponseSuccess) {
            contacts = removeSelected((result.response as ContactList).contactList)
            populateList(contacts)
        }
    }

    private fun populateList(list: ArrayList<ContactSelection>) {
        // Cleared first so a reload does not duplicate rows.
        listItems.clear()

        val max = maxSelectable
        val selected = selectedContacts
        val remaining = if (max != null && selected != null) max - selected.size else null

        // The header is added only when both the limit and the selection list are known, which
        // matches the rule in updateCounts.
        remaining?.let {
            listItems += ListItem(
                -5600,
                selectionLabel(it),
                false
            )
        }
        listItems += ListItem(-1500, getString(R.string.select_contacts_guidance), false)
        // Contact rows use type -5501, which createHolder maps to SelectContactCell.
        listItems += list.map { ListItem(-5501, it, !it.isSelected) }
        replaceItems(listItems, true)
    }

    /**
     * Removes already selected contacts from [list]
     * @param list contact list to be removed of already selected contacts
     * @return [list] without the already selected contacts
     */
    private fun removeSelected(list: ArrayList<ContactSelection>): ArrayList<ContactSelection> {
        // Changes list in place: for each selected contact, only the first entry with the same
        // phone number is dropped.
        selectedContacts?.forEach { selected ->
            list.remove(list.firstOrNull { FileDataSource.ContactReader.samePhoneNumber(selected, it) })
        }
        return list
    }

    private fun finishWithResult() {
        AnalyticsTracker3.trackEventById(2131821186, 2131821133, 2131821365, 2131821426, 2131821569, 2131821530)
            val intent = Intent().apply {
                // Sends all of selectedContacts, including the entries passed in, so the caller
                // gets the complete selection.
                putExtra("EXTRA_SELECTED_CONTACT_LIST", selectedContacts as Serializable)
            }
            // The result is set before finish so that the caller receives it.
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
    }

    override fun getLayoutId(): Int = R.layout.re_fragment_selection_recycler_layout
}
