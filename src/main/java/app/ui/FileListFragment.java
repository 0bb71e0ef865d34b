/*
 * Base for screens that search one client's files, filtered by the counter passed in the
 * "extra_state" extra, and page through the results. search keeps its eight arguments in fields,
 * so submitSearch can replay them on retry and when the adapter asks for more. Each response
 * updates repoKey and hasRepo, which decide whether another page can be fetched, and its files are
 * appended to items2. Choosing a file stores it as session.adapter, clears the store and viewModel
 * caches that TopsListFragment and RemListFragment reuse, and opens RecordActivity.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public abstract class FileListFragment extends BaseRecyclerFragment3 implements AccountDataListener, Preparable {

    /**
     * True while the last response said more results follow and gave a non-empty repoKey. It
     * drives prepare, isReady and the request id in search.
     */
    protected boolean hasRepo = false;

    /**
     * Accumulates rows across pages; it is created lazily in onResult and is not cleared in this
     * class.
     */
    protected ArrayList<PagingItem> items2;

    /**
     * Continuation key, set by search from its first argument and overwritten by each response's
     * getCleRepos.
     */
    private String repoKey;

    private String fileFilter;

    private String periodStart;

    private String periodEnd;

    /**
     * statusFilter, typeFilter, sortFilter and extraFilter hold search's mntMin, mntMax, cleNat
     * and mntExact arguments, in that order.
     */
    private String statusFilter;

    private String typeFilter;

    private String sortFilter;

    private String extraFilter;

    protected FragmentUtils session;

    private EtaStatus counter;

    public FileListFragment() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        this.session = FragmentUtils.instance;
    }

    @Override
    public boolean shouldLoadContent() {
        Bundle extras = getHostActivity().getIntent().getExtras();
        // True only when the shared session has a listener and the intent carries "extra_state".
        // onRestoreState reads that extra without checking it.
        return !(session == null || session.listener == null || extras == null || !extras.containsKey("extra_state"));
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        Bundle extras = getHostActivity().getIntent().getExtras();
        counter = (EtaStatus) extras.getSerializable("extra_state");
        // The host shows the title of a fragment that gives one (LibraryTitleFragment: "lib (total)").
        if (this instanceof TitleProvider) getHostActivity().setTitle(((TitleProvider) this).getTitleText());

        // Makes this fragment, which implements Preparable, the adapter's paging listener.
        getAdapter().pagingListener = this;
    }

    @Override
    public final void onRetry() {
        submitSearch();
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder holder, PagingItem pc) {
        if (item instanceof AccountInfo) {
            final AccountInfo ag1 = (AccountInfo) item;
            session.adapter = ag1;
            // Clearing store and viewModel makes the tops and remittance lists request data for
            // the newly chosen file instead of reusing the previous file's cache.
            session.store = null;
            session.viewModel = null;

            Intent intent = new Intent(getActivity(), RecordActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public final BaseItemView buildViewHolder(final int viewType) {
        // Checked before the base class, so -1502 always gets a placeholder row whatever the base
        // would build.
        if (viewType == -1502) {
            return new PlaceholderRowView(getActivity());
        }

        final BaseItemView baseViewHolder = super.buildViewHolder(viewType);

        if (baseViewHolder != null) {
            return baseViewHolder;
        }

        // File rows use -5501 and are drawn as the counter's TotalsWidget when the base class does
        // not handle that type; every other type gets a KeyValueRowView.
        if (viewType == -5501) {
            return new TotalsWidget(getActivity(), counter);
        }

        return new KeyValueRowView(getActivity() != null ? getActivity() : MainApplication.instance);
    }

    private void submitSearch() {
        search(repoKey, fileFilter, periodStart, periodEnd, statusFilter, typeFilter, sortFilter, extraFilter);
    }

    protected final void search(String cleRepos, String libFil, String datMin, String datMax, String mntMin, String mntMax,
                                String cleNat, String mntExact) {
        String etaCode = "";

        // etaCode stays empty when there is no counter or its code is "ALL" in any letter case, so
        // "all" sends "" while any other code is sent as it is.
        if (counter != null && !counter.getCodeEta().equalsIgnoreCase("ALL")) {
            etaCode = counter.getCodeEta();
        }

        // Saved before sending, so submitSearch can repeat exactly this search.
        this.repoKey = cleRepos;
        this.fileFilter = libFil;
        this.periodStart = datMin;
        this.periodEnd = datMax;
        this.statusFilter = mntMin;
        this.typeFilter = mntMax;
        this.sortFilter = cleNat;
        this.extraFilter = mntExact;

        Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
        String message = resources.getString(2131822623);

        FileListRequest ct = new FileListRequest(message, session.listener.getNumCli(), cleRepos,
                etaCode, libFil, datMin, datMax, mntMin, mntMax, cleNat, mntExact, this);

        // Id 32 is used once hasRepo is set, and 0 before that.
        registerWithId(ct, hasRepo ? 32 : 0);
    }

    @Override
    public final void onResult(AccountData z) {
        if (!isAdded()) {
            return;
        }

        if (z != null) {
            // A null response keeps the previous repoKey and hasRepo.
            this.repoKey = z.getCleRepos();
            // For example, topSuite true with key "K" sets hasRepo, while topSuite true with an
            // empty key leaves it false.
            hasRepo = z.isTopSuite() && !TextUtils.isEmpty(repoKey);
        }

        if (items2 == null) {
            items2 = new ArrayList<>();
        }

        // The empty-state fragment replaces R.id.error_reload_VG only when no rows were shown
        // before; an empty later page keeps the rows already listed.
        if (z == null || z.getListeFic().isEmpty()) {
            if (items2.isEmpty()) {
                Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
                String title = resources.getString(2131823924);
                EmptyStateFragment f = EmptyStateFragment.Factory.newInstance(title, null, null);
                replaceFragment(f, R.id.error_reload_VG, false, null);
            }
        } else {
            for (AccountInfo ag1 : z.getListeFic()) {
                items2.add(new PagingItem(-5501, ag1, true));
            }
        }

        // setItems runs in every branch and receives the whole accumulated list.
        setItems(items2);
    }

    @Override
    public final void onError(WebServiceException ex, WebServiceRequest request) {
        // Only file list requests get the snackbar; other requests go straight to the base
        // handling.
        if (request instanceof FileListRequest && getHostActivity() != null) {
            showError(getHostActivity().getErrorMessage(ex));
            final FileListFragment self = this;

            // Supplies the view the snackbar attaches to.
            kotlin.jvm.functions.Function0 function1 = new kotlin.jvm.functions.Function0() {
                @Override
                public final Object invoke() {
                    return self.errorView;
                }
            };

            // Retry action: refreshes the adapter when one exists.
            kotlin.jvm.functions.Function0 function2 = new kotlin.jvm.functions.Function0() {
                @Override
                public final Object invoke() {
                    if (self.adapter != null) {
                        self.adapter.refresh();
                    }
                    return null;
                }
            };

            SnackbarPresenter s1 = new SnackbarPresenter(function1, function2, getHostActivity().getErrorMessage(ex));
            s1.onFailure(new FailedResult());
        }
        // The base handler runs for every error, after the snackbar when one was shown.
        super.onError(ex, request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            Intent intent = new Intent(getHostActivity(), FragmentHostActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void prepare() {
        boolean shouldFetchNext = hasRepo;

        // The next page is fetched only when a previous request exists and is no longer running.
        if (shouldFetchNext && delegate.getRequest() != null && !delegate.getRequest().running) {
            submitSearch();
        }
    }

    @Override
    public final boolean isReady() {
        return hasRepo;
    }

    @Override
    public final int getMenuResource() {
        return 2131623944;
    }

    /**
     * Returns the counter read in onRestoreState, which is null until then.
     */
    public final EtaStatus updateEmptyView() {
        return counter;
    }
}
