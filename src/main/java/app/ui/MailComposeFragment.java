/*
 * Runs a mail-compose form. On activity creation it builds a recipient spinner, a subject field, a
 * message field, an optional quoted mail and, in conversation mode, an attachment list. The
 * subject field is either a grouped picker of preset subjects or a free text field, and the free
 * text field is read-only for replies. Each edit or pick calls updateSendButton, which enables
 * submit only when a message and a subject are present. Camera and picker results come back
 * through onActivityResult, pass the limits in canAddAttachment and collect in attachments, which
 * onSubmit sends in a SendMailRequest. Recipients, subjects, groups and attachment limits are all
 * read from the shared ParamHolder.instance.secondary.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;
import app.ui.SectionInputItem.FormInputItemDefaults;
import static app.ui.MailboxHelpers.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class MailComposeFragment extends BaseFormFragment implements ServiceCallback, UpdateListener, Binder, AttachmentItem.OnRemoveListener {
    /**
     * Spinner of recipient labels, built in the same order as the available recipients list so
     * spinner positions and list indexes match; RecipientSelectionListener relies on this to
     * restore a rejected pick.
     */
    SpinnerField<SecureValue.RecipientLabel> recipientSpinner;

    /**
     * Picker entries in display order: the "other" entry first, then each group followed by its
     * subjects.
     */
    private ArrayList<ModelHolder.GroupSubjectItem> subjectEntries = new ArrayList<>();

    /**
     * Lazily filled by getSelectedRecipient and overwritten by RecipientSelectionListener when an
     * available recipient is picked.
     */
    RecipientInfo selectedRecipient;

    /**
     * Shared with every other instance through the static ParamHolder.instance; its secondary
     * supplies all form data.
     */
    ParamHolder formData;

    /**
     * Last entry picked in the subject picker; stays null until the user picks, and may hold a
     * non-subject entry, which updateSendButton treats as no subject.
     */
    private ModelHolder.GroupSubjectItem selectedSubject;

    /**
     * Created only when hasSubjectChoices is false, so it is null whenever the subject picker is
     * shown; onSubmit and updateSendButton branch on that.
     */
    private TextFieldHolder subjectItem;
    private TextFieldHolder messageItem;

    /**
     * Stays null until the first addAttachment call, and onSubmit passes it to SendMailRequest as
     * it is.
     */
    private ArrayList<AttachmentFile> attachments;

    /**
     * Created only in conversation mode; addAttachment and onRemove use it without a null check.
     */
    private RecyclerDetailItem attachmentView;

    private SpinnerField.SelectionListener selectionListener;

    private FormInputItemDefaults textWatcher;

    /**
     * Creates the shared ParamHolder if none exists yet. The listeners are built here so they
     * already exist when onActivityCreated and setupSubjectField attach them to the fields.
     */
    public MailComposeFragment() {
        if (ParamHolder.instance == null) {
            ParamHolder.instance = new ParamHolder();
        }
        this.formData = ParamHolder.instance;

        // Every edit in the subject or message field re-evaluates whether the send button is
        // enabled.
        textWatcher = new FormInputItemDefaults() {
            @Override
            public final void onTextChanged(CharSequence text, int start, int before, int count) {
                MailComposeFragment.this.updateSendButton();
            }
        };
        selectionListener = new SpinnerField.SelectionListener() {
            @Override
            public final void onItemPicked(Object obj) {
                // The picker hands over the entry as a plain Object, so it is cast back to the
                // entry type here.
                ModelHolder.GroupSubjectItem item = (ModelHolder.GroupSubjectItem) obj;
                MailComposeFragment.this.selectedSubject = item;
                MailComposeFragment.this.updateSendButton();
            }
        };
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_fragment_mailbox_form_layout;
    }


    @Override
    public final int getHolderId() {
        return R.id.lisa_holder;
    }

    @Override
    public final int getButtonHolderId() {
        return R.id.lisa_button_holder;
    }

    /**
     * Content is loaded only when secondary exists and offers at least one recipient; otherwise
     * onActivityCreated closes the form.
     */
    @Override
    public final boolean shouldLoadContent() {
        return this.formData.secondary != null && this.formData.secondary.getAvailableRecipientsList() != null && !this.formData.secondary.getAvailableRecipientsList().isEmpty();
    }

    /**
     * Assumes formData.secondary is non-null. The attachment action appears only in conversation
     * mode.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_info).setVisible(this.formData.secondary.isDisplayUsageRestrictions());
        MenuItem item = menu.findItem(R.id.action_attachment);
        item.setVisible(MailboxHelpers.Helpers.isConversationMode());
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The info action shows a plain message dialog. The attachment action first checks the limits
     * with a null attachment, so only the count limit applies; when it is reached, an error dialog
     * appears and the chooser never opens. super runs in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            showMessageDialog(getString(2131822843), false);
        } else if (item.getItemId() == R.id.action_attachment && canAddAttachment(attachments, null)) {
            ChooseMediaDialog dialog = new ChooseMediaDialog();
            StepListener stepListener = new StepListener() {
                @Override
                public final void setStep(int step) {
                    if (step == 1) {
                        // Option 1 captures a new file, any other option opens the file picker
                        startActivityForResult(CameraCaptureActivity.createIntent((BaseActivity) selector.fragment.getActivity()), 104);
                        return;
                    }
                    openFilePicker();
                }
            };
            // The chooser dialog is shown on the host fragment's activity if there is one,
            // otherwise on the host activity, tagged with the hash of the host class.
            RequestController host = this.delegate;
            dialog.contentHost = stepListener;
            Fragment hostFragment = host.fragment;
            dialog.show((hostFragment != null ? (BaseActivity) hostFragment.getActivity() : (BaseActivity) host.activity).getSupportFragmentManager(),
                    String.valueOf(host.getClass().hashCode()));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fields are added in this order: recipient spinner, subject, message, quoted mail, attachment
     * list, then the buttons. updateSendButton runs last because submitButton exists only after
     * addButtons. If shouldLoadContent is false, no field is built and the form closes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (shouldLoadContent()) {
            // When the fragment is detached, getActivity() is null and the application resources
            // are used instead; the same fallback recurs throughout the file.
            String recipientTitle = getActivity() != null ? getActivity().getResources().getString(R.string.form_place_holder) : EIApplication.instance.getResources().getString(R.string.form_place_holder);
            ArrayList<RecipientInfo> availableRecipientsList = this.formData.secondary.getAvailableRecipientsList();
            // Each available recipient is wrapped in a label, keeping list order so spinner
            // positions equal list indexes.
            ArrayList arrayList = new ArrayList();
            Iterator<RecipientInfo> it = availableRecipientsList.iterator();
            while (it.hasNext()) {
                arrayList.add(new SecureValue.RecipientLabel(it.next()));
            }
            RecipientSelectionListener recipienSelectorListener = new RecipientSelectionListener(this);
            this.recipientSpinner = addSpinner(R.layout.mail_item_form_spinner, R.id.lisa_form_item_input, recipientTitle, arrayList, recipienSelectorListener);
            // Preselects the recipient chosen by getSelectedRecipient's fallback rules, found by
            // its index in the same list the spinner was built from.
            this.recipientSpinner.spinner.setSelection(this.formData.secondary.getAvailableRecipientsList().indexOf(getSelectedRecipient()));
            setupSubjectField();
            getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL");
            Resources resources = getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources();
            this.messageItem = addInputField(R.layout.mail_item_form_message, resources.getString(R.string.mail_field_message), (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.conversation_write_placeholder));
            // The message is prefilled from EXTRA_MESSAGE; when there is no host intent, null is
            // passed.
            messageItem.setText(getHostActivity() != null && getHostActivity().getIntent() != null ? getHostActivity().getIntent().getStringExtra("EXTRA_MESSAGE") : null);
            messageItem.getEditText().setInputType(147457);
            messageItem.getEditText().addTextChangedListener(this.textWatcher);
            TextView EditText = messageItem.getEditText();
            // A second watcher is built with a SessionRequest and a delay of a tenth of the
            // session timeout; for example, a 300000 ms timeout gives 30000 ms.
            SessionRequest request = new SessionRequest(getString(R.string.txt_save_draft), this);
            EditText.addTextChangedListener(new InputDelayWatcher(this, request, SessionManager.getTimeoutMillis() / 10L));
            // When replying, the original mail is shown below the message field.
            if (((Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL")) != null) {
                MailHistoryItem quotedItem = new MailHistoryItem(getContext(), (Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL"), true);
                addItem(quotedItem);
            }
            if (MailboxHelpers.Helpers.isConversationMode()) {
                // The attachment row is created with this fragment as binder. The bind listener
                // hides it at first, and addAttachment and onRemove later show or hide it
                // depending on whether any attachments exist.
                this.attachmentView = MailboxHelpers.Helpers.createListAdapter(getHostActivity(), null, this);
                this.attachmentView.setBindListener(new BaseRow.BindListener() {
                    @Override
                    public final void onBind(View view) {
                        view.setVisibility(8);
                    }
                });

                addItem(this.attachmentView);

            }
            addButtons(R.layout.re_element_formitem_button_holder,
                    R.layout.re_element_formitem_button_cancel, R.id.lisa_button,
                    (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.ok), null, null);
            updateSendButton();
            return;
        }
        // Reached only when shouldLoadContent is false.
        close();
    }

    /**
     * Accepts only RESULT_OK (-1) results that carry data. Code 104 is the camera capture started
     * from the chooser and code 103 is the file picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && data != null) {
            // The camera returns a File, which is turned into a content Uri through FileProvider
            // using the package name as authority.
            if (requestCode == 104 && data.getExtras() != null) {
                File imageFile = (File) data.getSerializableExtra("EXTRA_FILE");
                Uri s = FileProvider.getUriForFile(EIApplication.instance, EIApplication.instance.getPackageName(), imageFile);
                String fileName = imageFile.getName();
                long j = imageFile.length();
                // The MIME type is inferred from the path's extension; with no extension, the
                // content type stays null.
                String extension = MimeTypeMap.getFileExtensionFromUrl(imageFile.getPath());
                addAttachment(fileName, j, extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null, s);
                return;
            }
            if (requestCode == 103) {
                Uri s = data.getData();
                String type = getHostActivity().getContentResolver().getType(s);
                // The picked Uri is queried for size and name metadata; if the query returns a
                // null cursor, the result is ignored.
                Cursor cursor = getHostActivity().getContentResolver().query(s, null, null, null, null);

                if (cursor != null) {
                    try {
                    int sizeIndex = cursor.getColumnIndex("_size");
                    int nameIndex2 = cursor.getColumnIndex("_display_name");
                    int nameIndex3 = cursor.getColumnIndex("title");
                    int nameIndex4 = cursor.getColumnIndex("_data");
                    // Only the first row is read, since a single picked item is expected.
                    cursor.moveToFirst();
                    // The name is tried from the display name, then the title, then the last
                    // segment of the _data path, e.g. "/storage/Download/report.pdf" gives
                    // "report.pdf".
                    String name = cursor.getString(nameIndex2);
                    if (name == null) {
                        name = cursor.getString(nameIndex3);
                    }
                    if (name == null) {
                        String path = cursor.getString(nameIndex4);
                        if (path != null) {
                            String[] pathParts = path.split("/");
                            name = pathParts[pathParts.length - 1];
                        }
                    }
                    addAttachment(name, cursor.getLong(sizeIndex), type, s);
                    } finally {
                        // The cursor is closed even if reading a column or adding the attachment
                        // throws.
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Builds either a picker of preset subjects, when hasSubjectChoices is true, or a free text
     * subject field otherwise.
     */
    private void setupSubjectField() {
        if (hasSubjectChoices()) {
            // Each group is followed by the subjects whose group id matches it. For groups A and B
            // and subjects s1(A), s2(B), s3(A), the order is other, A, s1, s3, B, s2; a subject
            // whose group is absent from the group list is never listed.
            ArrayList<ModelHolder.GroupSubjectItem> entries = new ArrayList<>();
            String label = getString(R.string.other);
            ModelHolder.GroupSubjectItem group = new ModelHolder.GroupSubjectItem(label);
            entries.add(group);
            for (LabelSource groupInfo : this.formData.secondary.getGroupList()) {
                entries.add(new ModelHolder.GroupSubjectItem(groupInfo));
                for (FormattedMailSubject subject : this.formData.secondary.getFormatedMailSubjectsList()) {
                    if (subject.getGroupId().equals(groupInfo.getGroupId())) {
                        entries.add(new ModelHolder.GroupSubjectItem(subject));
                    }
                }
            }
            this.subjectEntries = entries;
            ListPickerAdapter listPickerAdapter = new ListPickerAdapter(this.subjectEntries);
            Resources resources2 = getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources();
            addSpinnerWithAdapter(R.layout.mail_item_form_spinner, R.id.lisa_form_item_input, resources2.getString(R.string.mail_field_subject), listPickerAdapter, this.selectionListener);
            return;
        }
        Resources resources3 = getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources();
        // This branch also covers replies, since hasSubjectChoices is false whenever EXTRA_MAIL is
        // present.
        this.subjectItem = addInputField(R.layout.mail_item_form_subject, resources3.getString(R.string.mail_field_subject), (String) null);
        subjectItem.setText(getHostActivity() != null && getHostActivity().getIntent() != null ? getHostActivity().getIntent().getStringExtra("EXTRA_SUBJECT") : null);
        subjectItem.getEditText().setMaxLines(Integer.MAX_VALUE);
        // The shared non-empty validator is created once with bounds 1 and -1 and then reused.
        if (Validators.nonEmpty == null) {
            Validators.nonEmpty = new LengthValidator2(1, -1);
        }
        subjectItem.items.add(Validators.nonEmpty);
        subjectItem.getEditText().addTextChangedListener(this.textWatcher);
        // True when no mail is being replied to.
        boolean messageSubjectEmpty = ((Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL")) == null;
        if (!messageSubjectEmpty) {
            // A reply keeps the original subject and makes it read-only
            subjectItem.setText(((Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL")).getSubject());
            subjectItem.getEditText().setEnabled(false);
            subjectItem.getEditText().setFocusable(false);
            subjectItem.getEditText().setKeyListener(null);
            subjectItem.getEditText().setEllipsize(TextUtils.TruncateAt.END);
            ViewBackgroundUtils.Companion.setBackground(subjectItem.getEditText(), ContextCompat.getDrawable(getHostActivity(), R.drawable.transparent));
        }
    }

    /**
     * The subject comes from typed text first, then from a picked subject entry; when neither
     * gives one, an error dialog is shown and nothing is sent.
     */
    @Override
    public final void onSubmit() {
        String filteredSubject;
        if (this.subjectItem != null && !TextUtils.isEmpty(this.subjectItem.getText())) {
            filteredSubject = this.subjectItem.getText();
        } else if (hasSubjectChoices() && this.selectedSubject.isSubject()) {
            filteredSubject = this.selectedSubject.label;
        } else {
            Resources resources = getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources();
            showMessageDialog(resources.getString(R.string.error_mail_subject), false);
            return;
        }

        // The recipient comes from the cached or fallback selection, not straight from the
        // spinner.
        int recipientId = getSelectedRecipient().getRecipientId();
        String body = this.messageItem.getText();
        String url = Helpers.getMessagingUrl();
        // meadowId is the id of the mail being replied to, or -1 for a new mail.
        int meadowId = ((Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL")) != null ? ((Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL")).getId() : -1;
        // The request is registered with id 35 and this fragment as callback; attachments may
        // still be null here.
        registerWithId(new SendMailRequest(url, meadowId, recipientId, filteredSubject, body, attachments, this), 35);
        // Marks the preview stream as loading while the send runs; onComplete later marks it
        // INVALIDATED.
        if (Helpers.hasConversationMode()) {
            Helpers.clearPreviewStream(RefreshState.INVALIDATION_LOADING);
        }
        AnalyticsTracker3.sendEvent(getString(2131821185), getString(2131821150), getString(R.string.analytics_action_validate), getString(R.string.analytics_event_press), getString(R.string.analytics_category_form), getString(R.string.analytics_label_form));
    }

    /**
     * Does nothing before addButtons has created submitButton. Submit is disabled when the message
     * is missing or blank, or when the required subject is missing. For example, with subject
     * choices shown and a group entry picked, isSubject is false and the button stays disabled.
     */
    final void updateSendButton() {
        if (this.submitButton != null) {
            boolean disabled = this.messageItem == null || this.messageItem.isBlank() || ((hasSubjectChoices() && (this.selectedSubject == null || !this.selectedSubject.isSubject())) || (!hasSubjectChoices() && (this.subjectItem == null || this.subjectItem.isBlank())));
            this.submitButton.setEnabled(!disabled);
        }
    }


    /**
     * Each attachment becomes a PagingItem with layout type -5507. The whole list is rebuilt on
     * every add and remove.
     */
    private static ArrayList<PagingItem> buildAttachmentItems(ArrayList<AttachmentFile> attachments) {
        ArrayList<PagingItem> items = new ArrayList<>();
        for (AttachmentFile attachmentFile : attachments) {
            items.add(new PagingItem(-5507, attachmentFile, true));
        }
        return items;
    }

    /**
     * Every row, whatever its layout type, is an AttachmentItem that reports removals back to this
     * fragment.
     */
    @Override
    public final BaseItemView getItem2(int layoutType) {
        return new AttachmentItem(getContext(), this);
    }

    /**
     * Binding an attachment row tries to open its Uri with its content type; if that fails, an
     * error dialog is shown.
     */
    @Override
    public final void bindItem(Object data, PagingViewHolder item, PagingItem pagingItem) {
        AttachmentFile attachmentFile = (AttachmentFile) data;
        if (!ResourceUtils.openUri(attachmentFile.getUri(), attachmentFile.getContentType())) {
            Resources resources = getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources();
            showMessageDialog(resources.getString(R.string.error_cant_open_attachment), true);
        }
    }

    /**
     * Removes the attachment from the list, replaces the adapter's items with the shortened list
     * and then notifies removal at the same index. The row is hidden once no attachments remain.
     */
    @Override
    public final void onRemove(AttachmentFile attachmentFile) {
        int index = this.attachments.indexOf(attachmentFile);
        this.attachments.remove(index);
        RecyclerDetailItem recyclerDetailItem = this.attachmentView;
        ArrayList<PagingItem> attachmentItems = buildAttachmentItems(this.attachments);
        // The adapter is created on first use, here and below, so the row works before it was ever
        // bound.
        if (recyclerDetailItem.adapter == null) {
            recyclerDetailItem.adapter = new PagingRecyclerAdapter(recyclerDetailItem);
        }
        PagingRecyclerAdapter recyclerAdapter = recyclerDetailItem.adapter;
        recyclerAdapter.setItems(attachmentItems, false);
        RecyclerDetailItem recyclerDetailItem2 = this.attachmentView;
        if (recyclerDetailItem2.adapter == null) {
            recyclerDetailItem2.adapter = new PagingRecyclerAdapter(recyclerDetailItem2);
        }
        recyclerDetailItem2.adapter.notifyItemRemoved(index);
        if (this.attachmentView.getView() != null) {
            this.attachmentView.getView().setVisibility(this.attachments.isEmpty() ? 8 : 0);
        }
    }

    /**
     * The file's bytes are read before the limit check. The attachment is added and the list
     * refreshed only if canAddAttachment accepts it.
     */
    private void addAttachment(String name, long size, String contentType, Uri uri) {
        AttachmentFile file = new AttachmentFile();
        file.setFilename(name);
        file.setSize(size);
        file.setContentType(contentType);
        file.setUri(uri);
        file.setBytes(ResourceUtils.readBytes(getHostActivity().getContentResolver(), uri));
        if (this.attachments == null) {
            this.attachments = new ArrayList<>();
        }
        if (canAddAttachment(this.attachments, file)) {
            this.attachments.add(file);
            RecyclerDetailItem recyclerDetailItem = this.attachmentView;
            ArrayList<PagingItem> attachmentItems = buildAttachmentItems(this.attachments);
            if (recyclerDetailItem.adapter == null) {
                recyclerDetailItem.adapter = new PagingRecyclerAdapter(recyclerDetailItem);
            }
            recyclerDetailItem.adapter.setItems(attachmentItems, true);
            if (this.attachmentView.getView() != null) {
                this.attachmentView.getView().setVisibility(this.attachments.isEmpty() ? 8 : 0);
            }
        }
    }

    /**
     * Checks run in order and the first failure wins: the count, then (below API 19 only) the MIME
     * type, then the per-file size, then the total size. Failures show an error dialog and return
     * false; a null attachment is checked only against the count. Size checks use >=, so with a
     * 1000-byte limit a 1000-byte file is refused, and 600 existing bytes plus a 400-byte file
     * also hit a 1000-byte global limit.
     */
    private boolean canAddAttachment(ArrayList<AttachmentFile> attachments, AttachmentFile attachment) {
        String errorMessage = null;
        AttachmentSettings attachmentParameters = this.formData.secondary.getAttachmentParameters();
        if (attachmentParameters.isCheckAttachmentCount() && attachments != null && attachments.size() >= attachmentParameters.getMaxAttachmentCount()) {
            errorMessage = new StringFormatter(EIApplication.instance.getText(R.string.attachment_length_restrictions_msg)).put("number", new StringBuilder().append(attachmentParameters.getMaxAttachmentCount()).toString()).format().toString();
        } else if (attachment != null) {
            // From API 19 on, the file picker is narrowed to allowed MIME types through
            // EXTRA_MIME_TYPES, so this check applies only to older versions.
            if (Build.VERSION.SDK_INT < 19 && !Arrays.asList(getAllowedMimeTypes()).contains(attachment.getContentType())) {
                errorMessage = new StringFormatter(EIApplication.instance.getText(R.string.attachment_filetype_restrictions_msg)).put("types", this.formData.secondary.getAttachmentParameters().getExtensionsInReadableFormat()).format().toString();
            } else if (attachmentParameters.isCheckPerFileAttachmentSize() && attachment.getSize() >= attachmentParameters.getMaxAttachmentSize()) {
                errorMessage = new StringFormatter(EIApplication.instance.getText(R.string.attachment_filesize_restrictions_msg)).put("size", new FileSize(new StringBuilder().append(attachmentParameters.getMaxAttachmentSize()).toString()).toString()).format().toString();
            } else if (attachmentParameters.isCheckGlobalAttachmentSize() && totalAttachmentSize(attachments) + attachment.getSize() >= attachmentParameters.getMaxGlobalAttachmentSize()) {
                errorMessage = new StringFormatter(EIApplication.instance.getText(R.string.attachment_messagesize_restrictions_msg)).put("size", new FileSize(new StringBuilder().append(attachmentParameters.getMaxGlobalAttachmentSize()).toString()).toString()).format().toString();
            }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessageDialog(errorMessage, true);
            return false;
        }
        return true;
    }

    /**
     * Sums the sizes of all current attachments; an empty list gives 0.
     */
    private static long totalAttachmentSize(ArrayList<AttachmentFile> attachments) {
        long sum = 0;
        Iterator<AttachmentFile> it = attachments.iterator();
        while (it.hasNext()) {
            sum = (long) (sum + it.next().getSize());
        }
        return sum;
    }

    /**
     * Maps each allowed extension to a MIME type, first through the shared cache and then through
     * the platform MimeTypeMap. Extensions found in neither are dropped, so the result can be
     * shorter than the extension list.
     */
    private String[] getAllowedMimeTypes() {
        String[] extensions = this.formData.secondary.getAttachmentParameters().getExtensions();
        ArrayList arrayList = new ArrayList();
        for (String extension : extensions) {
            // The shared cache is filled once, on first use, with office and PDF types.
            if (ResourceUtils.cache == null) {
                ResourceUtils.cache = new HashMap<>();
                ResourceUtils.cache.put("pdf", "application/pdf");
                ResourceUtils.cache.put("doc", "application/msword");
                ResourceUtils.cache.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                ResourceUtils.cache.put("xls", "application/vnd.ms-excel");
                ResourceUtils.cache.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                ResourceUtils.cache.put("ppt", "application/vnd.ms-powerpoint");
                ResourceUtils.cache.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
            }
            String mimeType = ResourceUtils.cache.get(extension);
            if (mimeType == null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            if (mimeType != null) {
                arrayList.add(mimeType);
            }
        }
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Handles a successful send, and only while the fragment is attached: it clears the mailbox
     * caches in conversation mode, shows a long success toast, tracks the screen and finishes the
     * host with RESULT_OK.
     */
    @Override
    public final void onUpdate() {
        if (!isAdded()) {
            return;
        }

        if (Helpers.hasConversationMode()) {
            new MailboxRepository().clearCaches();
        }
        Toast.makeText(getActivity(), (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.mail_send_success), 1).show();
        AnalyticsTracker3.buildScreenView(2131821451, 2131821572, 2131821533);
        getHostActivity().setResult(-1);
        getHostActivity().finish();
    }

    /**
     * After the base handling, a completed send marks the preview stream INVALIDATED, following
     * the loading state set in onSubmit.
     */
    @Override
    public final void onComplete(WebServiceRequest request) {
        super.onComplete(request);
        if (request instanceof SendMailRequest) {
            if (Helpers.hasConversationMode()) {
                Helpers.clearPreviewStream(RefreshState.INVALIDATED);
            }
        }
    }

    /**
     * Resolves the recipient once and caches it. It tries, in order, the sender of the mail being
     * replied to, then an available recipient with id 1, then the first available recipient. If
     * none of these is found, it returns null and the next call searches again.
     */
    private RecipientInfo getSelectedRecipient() {
        if (this.selectedRecipient == null) {
            if (((Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL")) != null) {
                this.selectedRecipient = this.formData.secondary.getAvailableRecipientWithId(((Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL")).getSenderId());
            }
            if (this.selectedRecipient == null) {
                Iterator<RecipientInfo> it = this.formData.secondary.getAvailableRecipientsList().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    RecipientInfo recipientInfo = it.next();
                    if (recipientInfo.getRecipientId() == 1 && recipientInfo.isAvailable()) {
                        this.selectedRecipient = recipientInfo;
                        break;
                    }
                }
            }
            if (this.selectedRecipient == null) {
                Iterator<RecipientInfo> it2 = this.formData.secondary.getAvailableRecipientsList().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    RecipientInfo recipientInfo2 = it2.next();
                    if (recipientInfo2.isAvailable()) {
                        this.selectedRecipient = recipientInfo2;
                        break;
                    }
                }
            }
        }
        return this.selectedRecipient;
    }

    /**
     * True only when preset subjects exist, the group list is non-null and the form is not a
     * reply.
     */
    private boolean hasSubjectChoices() {
        return (this.formData.secondary.getFormatedMailSubjectsList() == null || this.formData.secondary.getFormatedMailSubjectsList().isEmpty() || this.formData.secondary.getGroupList() == null || ((Mail) getHostActivity().getIntent().getSerializableExtra("EXTRA_MAIL")) != null) ? false : true;
    }

    /**
     * With header true, an error dialog with an OK button is shown; otherwise a plain message
     * dialog without a title. Either way it is tagged with this fragment's hash.
     */
    final void showMessageDialog(String message, boolean header) {
        DialogFragment dialogFragment;
        if (header) {
            dialogFragment = AppDialogFactory.DialogPresets.errorDialog(message, null, getString(R.string.ok), null);
        } else {
            dialogFragment = AppDialogFactory.DialogPresets.messageDialog((CharSequence) null, message);
        }
        dialogFragment.show(getFragmentManager(), String.valueOf(hashCode()));
    }

    /**
     * Flags the host intent with the bypass extra before leaving for the system picker, then
     * requests any content type; from API 19 on, the types are narrowed to the allowed MIME list.
     */
    private void openFilePicker() {
        getHostActivity().getIntent().putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT >= 19) {
            intent.putExtra("android.intent.extra.MIME_TYPES", getAllowedMimeTypes());
        }
        startActivityForResult(intent, 103);
    }

    /**
     * Adapter for the subject picker. Subject entries are enabled, while other entries are
     * disabled and cannot be picked from the dropdown.
     */
    final class ListPickerAdapter extends BaseAdapter {
        private ArrayList<ModelHolder.GroupSubjectItem> items = new ArrayList<>();

        private ListPickerAdapter(ArrayList<ModelHolder.GroupSubjectItem> items2) {
            this.items = items2;
        }

        /**
         * The closed spinner inflates a fresh view on every call and shows the entry label in the
         * title view.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listpicker_simple, parent, false);
            TextView textView1 = (TextView) view.findViewById(androidx.media.R.id.title);
            textView1.setText(this.items.get(position).label);
            textView1.setVisibility(0);
            return view;
        }

        /**
         * Dropdown rows reuse convertView when given. Each row fills both text views with the
         * label and shows only the one that matches whether the entry is a subject.
         */
        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listpicker_simple, parent, false);
            } else {
                view = convertView;
            }
            TextView title = (TextView) view.findViewById(androidx.media.R.id.title);
            TextView text = (TextView) view.findViewById(androidx.media.R.id.text);
            // Group headers use the text view, selectable subjects use the title view
            text.setVisibility(isEnabled(position) ? View.GONE : View.VISIBLE);
            title.setVisibility(!isEnabled(position) ? View.GONE : View.VISIBLE);
            text.setText(this.items.get(position).label);
            title.setText(this.items.get(position).label);
            if (this.items.size() > position + 1) {
                isEnabled(position + 1);
            }
            return view;
        }

        /**
         * Enabled state follows isSubject, which also decides the row style in getDropDownView.
         */
        @Override
        public final boolean isEnabled(int position) {
            return this.items.get(position).isSubject();
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }
    }
}
