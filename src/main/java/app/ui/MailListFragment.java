/*
 * Shows one mailbox message and the conversation of mails under it, both found through the host
 * activity's EXTRA_MESSAGE and EXTRA_FOLDER_TYPE extras. onActivityCreated starts loadMails, which
 * registers a page loader with this fragment as listener; onRefresh collects each page and either
 * asks for the next one or builds the rows. buildItems turns mails into PagingItems whose view
 * types pick holders in buildViewHolder, and bindItem toggles payloads in selectedIds and rebuilds
 * the rows. Menu actions confirm through a dialog and move the message to another folder.
 * onRefresh, onActivityResult and onMoved add flags to one shared resultIntent and set it as the
 * activity result.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cic_prod.bad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.MailFolder.FolderType;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;

public class MailListFragment extends BaseRecyclerFragment3 implements MarkerListener, RefreshListener, MoveListener {
    /**
     * Null until the first page arrives, and set back to null whenever loading restarts from the
     * first page; each later page is inserted in front of the mails already held.
     */
    private ArrayList<Mail> mails;
    /**
     * Holds the mails the user has opened, plus the Integer payload of the fold row once that row
     * is tapped; buildItems and itemType check it to choose row types.
     */
    private ArrayList<Object> selectedIds;
    /**
     * Created lazily and shared by every handler that reports back to the caller; extras from
     * earlier events stay in it each time it is set as RESULT_OK.
     */
    private Intent resultIntent;
    /**
     * Target folder of the last confirmed menu action; null until one is confirmed. onComplete
     * compares it with the source folder.
     */
    private FolderType folderType;

    /**
     * Trims the menu by source folder: inbox and sent lose unarchive and delete-forever, archive
     * loses archive and delete-forever, and trash loses plain delete. Any other folder type, or a
     * missing extra, leaves the inflated menu unchanged.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        FolderType type = (FolderType) getHostActivity().getIntent().getSerializableExtra("EXTRA_FOLDER_TYPE");
        if (type == null) {
            return;
        }
        switch (type) {
            case INBOX:
                menu.removeItem(R.id.action_unarchive);
                menu.removeItem(R.id.action_delete_forever);
                break;
            case ARCHIVE:
                menu.removeItem(R.id.action_archive);
                menu.removeItem(R.id.action_delete_forever);
                break;
            case SENT:
                menu.removeItem(R.id.action_unarchive);
                menu.removeItem(R.id.action_delete_forever);
                break;
            case TRASH:
                menu.removeItem(R.id.action_delete);
                break;
        }
    }

    /**
     * Any item except disconnect opens a confirmation dialog whose text and target folder follow
     * from the same item id: delete goes to TRASH, delete forever to DELETED, unarchive to INBOX,
     * and any other id to ARCHIVE. The dialog is only shown here, and the superclass result is
     * returned for every item.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != R.id.disconnect) {
            String content;
            switch (item.getItemId()) {
                case R.id.action_delete:
                    content = (
                            getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources())
                            .getString(2131822841);
                    break;
                case R.id.action_delete_forever:
                    content = (
                            getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources())
                            .getString(2131822842);
                    break;
                case R.id.action_unarchive:
                    content = (
                            getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources())
                            .getString(2131822840);
                    break;
                default:
                    content = (
                            getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources())
                            .getString(2131822839);
                    break;
            }

            final MailListFragment fragment = this;
            createMessageWithListener(content, new DialogActionBase() {
                @Override
                public final void onConfirm(BaseDialog dialog) {
                    FolderType type;
                    switch (item.getItemId()) {
                        case R.id.action_delete:
                            type = FolderType.TRASH;
                            break;
                        case R.id.action_delete_forever:
                            type = FolderType.DELETED;
                            break;
                        case R.id.action_unarchive:
                            type = FolderType.INBOX;
                            break;
                        default:
                            type = FolderType.ARCHIVE;
                            break;
                    }

                    fragment.folderType = type;
                    fragment.registerWithId(
                            MailboxHelpers.Helpers.createItemLoader(
                                    (MailboxMessage) fragment.getHostActivity().getIntent().getSerializableExtra("EXTRA_MESSAGE"),
                                    (FolderType) fragment.getHostActivity().getIntent().getSerializableExtra("EXTRA_FOLDER_TYPE"),
                                    type, fragment
                            ), 35
                    );
                    if (MailboxHelpers.Helpers
                            .involvesInbox(
                                    (FolderType) fragment.getHostActivity().getIntent().getSerializableExtra("EXTRA_FOLDER_TYPE"),
                                    fragment.folderType
                            )) {
                        MailboxHelpers.Helpers.clearPreviewStream(RefreshState.INVALIDATION_LOADING);
                    }
                }
            });
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads mails only when shouldLoadContent finds both extras; otherwise it shows an error
     * instead. For inbox messages it also installs an action whose click opens the compose screen
     * under request code 102, passing the last entry of mails, or null before any mail has loaded.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (shouldLoadContent()) {
            loadMails(null);
            // shouldLoadContent has already checked the folder extra, so this cast result is not
            // null.
            if (((FolderType) getHostActivity().getIntent().getSerializableExtra("EXTRA_FOLDER_TYPE"))
                    .equals(FolderType.INBOX)) {
                final MailListFragment fragment = this;
                requestData(getString(2131822823), new ErrorGate.FabActionsListener() {
                    @Override public final void onActionClick(View view, int type) {
                        Mail mail = fragment.mails != null && fragment.mails.size() > 0 ?
                                fragment.mails.get(fragment.mails.size() - 1) :
                                null;
                        // 102: compose request, handled in onActivityResult
                        fragment.startActivityForResult(
                                MailComposeActivity.createMailIntent(
                                        (BaseActivity) fragment.selector.delegate.getActivity(), mail),
                                102);
                    }
                });
            }
        } else {
            showError(getString(2131822064));
        }
    }

    /**
     * Only a successful compose under code 102 is handled. It flags EXTRA_IS_MAIL_CREATED in the
     * result, then either finishes the host in mailbox mode or clears the list and reloads every
     * mail from the first page.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            resultIntent.putExtra("EXTRA_IS_MAIL_CREATED", true);
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            getHostActivity().setResult(Activity.RESULT_OK, resultIntent);
            if (MailboxHelpers.Helpers.isMailboxMode()) {
                getHostActivity().finish();
            } else {
                clearItems();
                loadMails(null);
            }
        }
    }

    /**
     * The message header row (-5600) always comes first, so zero mails give a list holding only
     * the header. A single mail gives one full row. With more mails, the first and last always
     * show, and the last is never compact. For example, with 6 mails and Integer 3 not selected,
     * the rows are header, mail 0, a fold row holding 3, mail 4 and mail 5. Once 3 is in
     * selectedIds, mails 1 to 5 follow mail 0 instead. The inherited items field is replaced by
     * the returned list.
     */
    private ArrayList<PagingItem> buildItems(ArrayList<Mail> mails) {
        items = new ArrayList<>();
        // -5600: the message row on top of the conversation
        items.add(new PagingItem(-5600, getHostActivity().getIntent().getSerializableExtra("EXTRA_MESSAGE"), false));
        int maxShownMails = 1;
        int startIndex = 0;
        int size = mails.size();
        if (size == maxShownMails) {
            items.add(new PagingItem(itemType(mails.get(startIndex), selectedIds, false), mails.get(startIndex), false));
        } else if (size > maxShownMails) {
            items.add(new PagingItem(itemType(mails.get(0), selectedIds, true),
                    mails.get(0), true));

            int displayedConversationMails = 3;
            // Folding needs more than four mails, so it always hides at least two: indices 1 to
            // size - 3. The fold row carries size - 3, which bindItem adds to selectedIds to
            // unfold.
            boolean foldConversation = size > 4 &&
                    !selectedIds.contains(mails.size() - displayedConversationMails);
            if (foldConversation) {
                // only the last two mails stay visible below the fold header (-5506)
                startIndex = size - 2;
                items.add(new PagingItem(-5506, mails.size() - displayedConversationMails, true));
            } else {
                startIndex = maxShownMails;
            }

            int endIndex = size - 1;
            for (int i = startIndex; i < endIndex; i++)
                items.add(new PagingItem(itemType(mails.get(i), selectedIds, true), mails.get(i), true));
            items.add(new PagingItem(itemType(mails.get(endIndex), selectedIds, false), mails.get(endIndex), false));
        }
        return items;
    }

    /**
     * A row built with skipLimitCheck true whose mail is not in selectedIds becomes the compact
     * type -5501. Any other row gets a type from its attachment count and from whether getHistory
     * is non-empty: -5505 for both, -5504 for attachments only, -5503 for history only, and -5502
     * for neither.
     */
    private static int itemType(Object payload, ArrayList<Object> selectedIds, boolean skipLimitCheck) {
        Mail mail = (Mail) payload;
        boolean isCollapsed = !TextUtils.isEmpty(mail.getHistory());
        if (!selectedIds.contains(payload) && skipLimitCheck) {
            return -5501;
        } else {
            return mail.getNbAttachments() > 0 ?
                    (isCollapsed ? -5505 : -5504) :
                    (isCollapsed ? -5503 : -5502);
        }
    }

    /**
     * All five mail types share MailboxItemView, which receives its type and this fragment as
     * listener. -5600 gets the message header, -5506 the fold header and -5507 an attachment item;
     * any other type falls back to the superclass.
     */
    @Override public final BaseItemView buildViewHolder(int viewType) {
        if (viewType == -5502) {
            return new MailboxItemView(getContext(), viewType, this);
        } else if (viewType == -5600) {
            return new MailHeaderItem(getContext());
        } else if (viewType == -5504) {
            return new MailboxItemView(getContext(), viewType, this);
        } else if (viewType == -5505) {
            return new MailboxItemView(getContext(), viewType, this);
        } else if (viewType == -5503) {
            return new MailboxItemView(getContext(), viewType, this);
        } else if (viewType == -5501) {
            return new MailboxItemView(getContext(), viewType, this);
        } else if (viewType == -5506) {
            return new HeaderViewHolder(getContext());
        } else if (viewType == -5507) {
            return new AttachmentItem(getContext(), null);
        }
        return super.buildViewHolder(viewType);
    }

    /**
     * Attachment rows (-5507) register a download under id 35 that names this fragment as
     * callback, and onFileSaved handles the saved file. Any other row toggles its payload in
     * selectedIds: full mail rows are removed, while compact, fold and header rows are added. Then
     * all rows are rebuilt and the adapter is told what changed at this position.
     */
    @Override public final void bindItem(Object payload, PagingViewHolder holder, final PagingItem item) {
        super.bindItem(payload, holder, item);
        if (item.viewType == -5507) {
            AttachmentFile attachment = (AttachmentFile) item.payload;
            registerWithId(
                    new AttachmentDownloadRequest(MailboxHelpers.Helpers.getMessagingUrl(), attachment, this),
                    35);
        } else {
            int pos = holder.getAdapterPosition();
            boolean showMails = item.viewType == -5506;
            boolean isSelected = item.viewType == -5502 ||
                    item.viewType == -5504 ||
                    item.viewType == -5505 ||
                    item.viewType == -5503;
            if (isSelected) {
                if (selectedIds.contains(item.payload)) {
                    selectedIds.remove(item.payload);
                }
            } else {
                if (!selectedIds.contains(item.payload)) {
                    selectedIds.add(item.payload);
                }
            }
            replaceItems(buildItems(mails), false);
            // Unfolding replaces the fold row with the first hidden mail and inserts the rest
            // after it. With 6 mails, mailCount is 3, so 2 rows are inserted at pos + 1, and
            // notifyItemChanged covers pos itself.
            int mailCount = mails.size() - 3;
            if (showMails) {
                getAdapter().notifyItemRangeInserted(pos + 1, mailCount - 1);
            }
            getAdapter().notifyItemChanged(pos);
        }
    }

    @Override public final void onRetry() {
        loadMails(null);
    }

    /**
     * A null pageToken starts over by dropping the loaded mails, so onRefresh treats the next page
     * as the first. When the helper returns no request, nothing is registered; otherwise the
     * request is registered under id 2 with this fragment as listener.
     */
    private void loadMails(String pageToken) {
        if (pageToken == null) {
            mails = null;
        }
        WebServiceRequest requestToken =
                MailboxHelpers.Helpers.createMessageLoader(pageToken,
                        (FolderType) getHostActivity().getIntent()
                                .getSerializableExtra("EXTRA_FOLDER_TYPE"),
                        (MailboxMessage) getHostActivity().getIntent().getSerializableExtra("EXTRA_MESSAGE"),
                        MailListFragment.this);
        if (requestToken != null) {
            registerWithId(requestToken, 2);
        }
    }

    /**
     * An empty page while no mails are held shows an error instead of a list. Each page goes in
     * front of the mails already held. A non-empty pagination indicator fetches the next page, and
     * only after the last page are the selections reset and the rows built.
     */
    @Override public final void onRefresh(MailPage page) {
        if (!isAdded()) {
            return;
        }

        if (page.getMails().isEmpty() && mails == null) {
            showError(getString(2131822064));
            return;
        }

        // For an unread message, this builds a stream that runs the mark-read loader for its id
        // through the repository's cache-clearing mapper. StreamCache runs it while invalidating
        // every cached stream whose key id is MESSAGE_PREVIEW_STREAM_ID, and the listener ignores
        // the results.
        if (((MailboxMessage) getHostActivity().getIntent().getSerializableExtra("EXTRA_MESSAGE")).isUnRead()) {
            int messageId = ((MailboxMessage) getHostActivity().getIntent().getSerializableExtra("EXTRA_MESSAGE")).getId();
            MailboxRepository repository = new MailboxRepository();
            StreamKey streamKey = new StreamKey("MARK_MESSAGE_AS_READ_STREAM_ID");
            Observable source = MailboxHelpers.Helpers.createLoaderForId(messageId).asObservable();
            Function mapper = repository.new CacheClearMapper<>();
            ObservableMap mapped = new ObservableMap<>(source, mapper);
            // apply the global assembly hook when one is installed
            Observable stream = RxJavaPlugins.onAssembly(mapped);
            CachedStream request = new CachedStream(streamKey, stream, false);
            // invalidate every running message preview stream
            List<StreamKey> previewKeys = new ArrayList<>();
            for (StreamKey key : StreamCache.INSTANCE.getStateSubjects().keySet()) {
                if ("MESSAGE_PREVIEW_STREAM_ID".equals(key.getId())) {
                    previewKeys.add(key);
                }
            }
            StreamCache.INSTANCE.subscribe(StreamCache.INSTANCE.invalidate(request, previewKeys),
                    new StreamResultListener() { @Override public final void onResult(StreamKey key, StreamResult state) {
                    } }
            );
            // The result is set here, with the read flag and the message, so it stands even if no
            // later action replaces it.
            if (resultIntent == null) {
                resultIntent = new Intent();
            }

            resultIntent.putExtra("EXTRA_IS_MESSAGE_READ", true);
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            resultIntent.putExtra("EXTRA_MESSAGE",
                    getHostActivity().getIntent().getSerializableExtra("EXTRA_MESSAGE"));
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            getHostActivity().setResult(Activity.RESULT_OK, resultIntent);
        }

        if (mails == null) {
            mails = page.getMails();
        } else {
            mails.addAll(0, page.getMails());
        }
        if (!TextUtils.isEmpty(page.getPaginationIndicator())) {
            loadMails(page.getPaginationIndicator());
        } else {
            // selectedIds is recreated empty, so a full reload from onActivityResult or onRetry
            // starts with every conversation folded and every middle mail compact.
            selectedIds = new ArrayList<>();
            setItems(buildItems(mails));
        }
    }

    /**
     * After the superclass handling, a finished request whose class passes isMailItemClass clears
     * preview streams with INVALIDATED, but only when involvesInbox holds for the source folder
     * and folderType.
     */
    @Override public final void onComplete(WebServiceRequest requestToken) {
        super.onComplete(requestToken);
        Class<?> payload = requestToken.getClass();
        if (MailboxHelpers.Helpers.isMailItemClass(payload) && MailboxHelpers.Helpers.involvesInbox(
                (FolderType) getHostActivity().getIntent().getSerializableExtra("EXTRA_FOLDER_TYPE"),
                folderType)) {
            MailboxHelpers.Helpers.clearPreviewStream(RefreshState.INVALIDATED);
        }
    }

    /**
     * The MIME type taken from the file's extension wins; the type handed in is used only when
     * that lookup gives nothing. The file is exposed through a FileProvider whose authority is the
     * package name, and an error dialog appears when openUri reports failure.
     */
    @Override public final void onFileSaved(WebServiceRequest requestToken, File file, String mimeType) {
        if (!isAdded()) {
            return;
        }

        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
        String type = null;
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        type = !TextUtils.isEmpty(type) ? type : mimeType;
        Uri uri = FileProvider.getUriForFile(AppContext.instance,
                AppContext.instance.getPackageName(), file);
        boolean success = ResourceUtils.openUri(uri, type);
        if (!success) {
            delegate.createMessageDialog((
                    getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources())
                    .getString(2131822860));
        }
    }

    /**
     * While the fragment is attached, a move always clears the mailbox caches, shows the folder
     * notice, and returns RESULT_OK with the message and EXTRA_IS_MESSAGE_MOVED before finishing
     * the host.
     */
    @Override public final void onMoved(FolderType type) {
        if (!isAdded()) {
            return;
        }

        new MailboxRepository().clearCaches();

        Toast.makeText(getHostActivity(), MailboxHelpers.Helpers.getFolderNotice(type), Toast.LENGTH_LONG)
                .show();
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra("EXTRA_MESSAGE",
                getHostActivity().getIntent().getSerializableExtra("EXTRA_MESSAGE"));
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra("EXTRA_IS_MESSAGE_MOVED", true);
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        getHostActivity().setResult(Activity.RESULT_OK, resultIntent);
        getHostActivity().finish();
    }

    /**
     * onActivityCreated loads content only when this holds, that is, when both the message and
     * folder-type extras are present.
     */
    @Override public final boolean shouldLoadContent() {
        return getHostActivity().getIntent().getSerializableExtra("EXTRA_MESSAGE") != null &&
                getHostActivity().getIntent().getSerializableExtra("EXTRA_FOLDER_TYPE") != null;
    }
}
