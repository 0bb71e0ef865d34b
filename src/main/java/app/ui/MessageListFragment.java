package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.ui.ErrorGate.FabActionsListener;
import app.ui.MailFolder.FolderType;
import static app.ui.MailboxHelpers.Helpers;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

/**
 * Mail list for one folder at a time, picked from a spinner, with pages appended as the list is
 * scrolled. Folders and mail settings live in the shared ParamHolder, so they outlive this
 * fragment.
 */
public class MessageListFragment extends BaseRecyclerFragment3 implements MailboxFoldersCallback, ErrorCallback, ModelCallback, Preparable {
    private ParamHolder appState;

    private Spinner folderSpinner;
    private ViewGroup spinnerHolder;
    private AdapterView.OnItemSelectedListener folderSelectedListener;
    /**
     * Set just before a programmatic setSelection so the listener skips the reload that call
     * triggers.
     */
    private boolean suppressSelection;

    /**
     * Message rows use this view type so buildViewHolder can tell them apart. Any other type falls
     * through to the superclass.
     */
    private int itemViewType = -5501;

    private ArrayList<MailFolder> folders;
    private FolderType folderType;
    private MailFolderPage currentPage;
    private boolean loadingMore;

    @Override
    public final int getLayoutId() {
        return R.layout.common_spinner_recycler_layout;
    }

    /**
     * Reuses the process-wide ParamHolder, so folders and settings already loaded by an earlier
     * instance are not fetched again.
     */
    public MessageListFragment() {
        if(ParamHolder.instance == null) {
            ParamHolder.instance = new ParamHolder();
        }
        appState = ParamHolder.instance;

        folderSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A folder picked by the user drops the cached page and reloads from the first
                // page.
                if(!suppressSelection) {
                    folderType = ((MailboxLabelBinder) parent.getAdapter().getItem(position)).folderType;
                    currentPage = null;
                    clearItems();
                    loadMessages();
                }
                // Cleared after every callback, so one suppression swallows exactly one selection
                // event.
                suppressSelection = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        loadMessages();
        getAdapter().pagingListener = this;
        // The create action opens compose with request code 101, which onActivityResult treats as
        // "mail created".
        requestData(getString(R.string.mailing_btn_create), new FabActionsListener() {
            @Override
            public void onActionClick(View v, int itemId) {
                startActivityForResult(new Intent(getActivity(), MailComposeActivity.class), 101);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        spinnerHolder = (ViewGroup) view.findViewById(R.id.spinner_holder);
        folderSpinner = (Spinner) spinnerHolder.findViewById(R.id.lisa_form_item_input);
        folderSpinner.setOnItemSelectedListener(folderSelectedListener);
        // The spinner can only be built once folders are known; otherwise it is built after they
        // load.
        if(hasFolders(appState.primary)) {
            refreshFolderSpinner();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            MailFolder folder = null;
            // A full reload happens only in a default folder, after compose (101) or after the
            // message screen (100) reports a new mail.
            boolean refresh = (Helpers.isDefaultFolder(folderType) && (requestCode == 101 || (requestCode == 100 && data != null && data.getBooleanExtra("EXTRA_IS_MAIL_CREATED", false))));
            if (refresh) {
                currentPage = null;
                clearItems();
                loadMessages();
            } else if (requestCode == 100 && data != null && data.getBooleanExtra("EXTRA_IS_MESSAGE_MOVED", false)) {
                MailboxMessage message = (MailboxMessage) data.getSerializableExtra("EXTRA_MESSAGE");
                int msgIdx = currentPage.getMessages().indexOf(message);
                currentPage.getMessages().remove(msgIdx);
                // Rows are built one per message in the same order, so the message index also
                // locates its row. If no row sits there, the whole list is rebuilt.
                PagingItem item = (msgIdx >= 0 && msgIdx < items.size() ? items.get(msgIdx) : null);
                if (item != null) {
                    getAdapter().removeItem(item);
                } else {
                    showMessages(currentPage.getMessages());
                }
            }
            // Skipped after a full reload, since the reloaded page already carries the read state.
            if (requestCode == 100 && data != null &&  data.getBooleanExtra("EXTRA_IS_MESSAGE_READ", false) && !refresh) {
                MailboxMessage message = (MailboxMessage) data.getSerializableExtra("EXTRA_MESSAGE");
                int msgIdx = currentPage.getMessages().indexOf(message);
                if(msgIdx >= 0) {
                    currentPage.getMessages().get(msgIdx).setTotalUnreadMails(0);
                    currentPage.getMessages().get(msgIdx).setUnRead(false);
                    showMessages(currentPage.getMessages());
                }

                // update the unread counter
                if(folderType.equals(FolderType.INBOX)) {
                    folder = MailFolder.getMailboxFolderByType(folderType, this.folders);
                    if(folder != null) {
                        // The unread count shown in the spinner label drops by the unread mails
                        // the returned message had. For example, 7 unread minus 2 gives 7 − 2 = 5.
                        folder.setNbUnreadMsg(folder.getNbUnreadMsg() - message.getTotalUnreadMails());
                    }
                    // recompose your spinner label
                    refreshFolderSpinner();
                }
            }
        }
    }

    /**
     * Folders are cached on first use, and INBOX is the default. Selection is suppressed so that
     * rebuilding the adapter does not reload messages.
     */
    private void refreshFolderSpinner() {
        if(this.folders == null) {
            this.folders = Helpers.filterVisibleFolders(appState.primary);
        }
        if(folderType == null) {
            folderType = FolderType.INBOX; // default
        }
        suppressSelection = true;
        folderSpinner.setAdapter(new GenericListAdapter<>(toFolderItems(this.folders)));
        folderSpinner.setSelection(this.folders.indexOf(MailFolder.getMailboxFolderByType(folderType, this.folders)));
        spinnerHolder.setVisibility(View.VISIBLE);
    }

    private static ArrayList<MailboxLabelBinder> toFolderItems(ArrayList<MailFolder> folders) {
        final ArrayList<MailboxLabelBinder> result = new ArrayList<MailboxLabelBinder>(folders.size());
        for(MailFolder folder : folders) {
            result.add(new MailboxLabelBinder(folder.getFolderType(), folder.getNbUnreadMsg()));
        }
        return result;
    }

    /**
     * Replaces the whole row list. An empty list shows one row with the no-result text instead.
     */
    private void showMessages(ArrayList<MailboxMessage> messages) {
        this.items = new ArrayList<>();
        if(messages.size() == 0) {
            items.add(new PagingItem(-1501, getString(R.string.mailing_no_result), false));
        } else {
            for(MailboxMessage i : messages) {
                items.add(new PagingItem(itemViewType, i, true));
            }
        }
        setItems(items);
    }


    @Override
    public final BaseItemView buildViewHolder(int viewType) {
        if(viewType == itemViewType) {
            return new ConversationItemView(getContext());
        } else {
            return super.buildViewHolder(viewType);
        }
    }

    @Override
    public final void bindItem2(Object data, PagingViewHolder viewHolder, PagingItem item) {
        super.bindItem2(data, viewHolder, item);
        if(data instanceof MailboxMessage) {
            // Request code 100 routes the message screen's result back to onActivityResult.
            startActivityForResult(MessagingActivity.createFolderIntent(getContext(), folderType, (MailboxMessage) data), 100);
        }
    }

    @Override
    public final void onRetry() {
        loadMessages();
    }

    /**
     * Loads in order: folders, then mail settings, then messages. When a step's data is missing,
     * that step is requested and the method stops there.
     */
    private void loadMessages() {
        if(!hasFolders(appState.primary)) {
            String url = Helpers.getMessagingUrl();
            FoldersListRequest call = new FoldersListRequest(url, this);
            delegate.requests.add(call);
            delegate.dispatchRequest(call, true);
            return;
        } else if(folderType == null) {
            folderType = FolderType.INBOX; // default
        }
        if((appState.secondary == null))
            {
            String url = Helpers.getMessagingUrl();
            BankParametersRequest call = new BankParametersRequest(url, true, this);
            delegate.requests.add(call);
            delegate.dispatchRequest(call, true);
        }
        else {
            // With no cached page the first page is fetched. Otherwise the cached messages are
            // shown again without a request.
            if (currentPage == null) {
                updateEmptyView();
            } else
                showMessages(currentPage.getMessages());
        }
    }

    @Override
    public final void onValue(MailboxFolders account) {
        // In case fragment is destroyed at this time
        if(!isAdded())
            return;
        // An account without visible folders is rejected, and the current account and folders are
        // kept.
        if(!hasFolders(account)) {
            setMessage(getString(R.string.mailing_no_folder_message));
            return;
        }

        appState.primary = account;
        this.folders = Helpers.filterVisibleFolders(appState.primary);
        refreshFolderSpinner();

        String url = Helpers.getMessagingUrl();
        BankParametersRequest call = new BankParametersRequest(url, true, this);
        delegate.requests.add(call);
        delegate.dispatchRequest(call, true);
    }

    @Override
    public final void onError(MailSettings filter) {
        // In case fragment is destroyed at this time
        if(!isAdded())
            return;

        appState.secondary = filter;
        updateEmptyView();
    }

    /**
     * Requests the next page of the current folder. A null indicator asks for the first page.
     * loadingMore blocks prepare from sending a duplicate.
     */
    private void updateEmptyView() {
        MailFolder folder = null;
        if(hasFolders(appState.primary))
            folder = appState.primary.getMailboxFolderByType(folderType);

        // The folder list is missing or lacks this type, so the load chain starts over.
        if(folder == null) {
            // wait for folders to load
            loadMessages();
            return;
        }

        BaseServiceCall call = Helpers.createFolderLoader((currentPage != null ? currentPage.getPaginationIndicator() : null), folder, this);
        delegate.requests.add(call);
        delegate.dispatchRequest(call, true);
        loadingMore = true;
    }

    @Override
    public final void onModel(MailFolderPage page) {
        // In case fragment is destroyed at this time
        if(!isAdded())
            return;
        loadingMore = false;
        // A page for the same folder is appended and takes over the new indicator. A page for any
        // other folder replaces the cache.
        if((currentPage != null && currentPage.getFolderType() == folderType)) {
            currentPage.setPaginationIndicator(page.getPaginationIndicator());
            currentPage.getMessages().addAll(page.getMessages());
        } else {
            currentPage = page;
        }

        // A page for a folder the user has since left is stored but not shown.
        if(currentPage.getFolderType() == folderType) { // could be outdated
            showMessages(currentPage.getMessages());
        }

    }

    @Override
    public final void onError(WebServiceException e, WebServiceRequest call) {
        // In case fragment is destroyed at this time
        if(!isAdded())
            return;

        // Failures while loading folders, settings or the first page show the error state and a
        // dialog.
        if(call instanceof FoldersListRequest || call instanceof BankParametersRequest
                || ((call.getClass().equals(Helpers.conversationClass())) && ((currentPage != null ? currentPage.getPaginationIndicator() : null) == null))) {
            super.onError(e, call);
            String description = BaseActivity2.getErrorMessage2(e).trim();
            delegate.createProgressDialog(description);
            showError();
        } else if((call.getClass().equals(Helpers.conversationClass())) && ((currentPage != null ? currentPage.getPaginationIndicator() : null) != null)) {
            loadingMore = false;
            showError(BaseActivity2.getErrorMessage2(e).trim());
        }
    }

    @Override
    public final void prepare() {
        // Fetches more only when another page exists and no fetch is already running.
        if((!(TextUtils.isEmpty((currentPage != null ? currentPage.getPaginationIndicator() : null))) && (!loadingMore)))
            updateEmptyView();
    }

    @Override
    public final boolean isReady() {
        return !TextUtils.isEmpty((currentPage != null ? currentPage.getPaginationIndicator() : null));
    }

    private static boolean hasFolders(MailboxFolders account) {
        // An account whose folders are all hidden counts as having none.
        return (account != null && Helpers.filterVisibleFolders(account) != null && !Helpers.filterVisibleFolders(account).isEmpty());
    }
}
