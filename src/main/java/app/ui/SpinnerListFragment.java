/*
 * A paged news list filtered by a category spinner, with its data kept in the shared
 * BrokerageState singleton: merged news and categories, the chosen category code and the index of
 * the tapped notice. onCreate and onRetry reset the news and request page 1, and onPageLoaded
 * merges each page, builds the spinner once and rebuilds the rows. prepare requests the next page
 * while pages remain and no request is running. Tapping a notice cancels a running request, opens
 * DepechesActivity and marks the current page for reload in onResume.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

@ScreenInfo(
        titleRes = R.string.action_ecritures_title,
        subtitleRes = R.string.action_news_subtitle
)
public class SpinnerListFragment extends BaseRecyclerFragment3 implements NewsListener, Preparable {

    /**
     * Shared singleton; launcher holds the news and categories, requestCode the category sent with
     * each request, and state the tapped notice index.
     */
    private BrokerageState launcherState;

    GenericListAdapter categoryAdapter;
    Spinner categorySpinner;

    /**
     * currentPage is the next page to request and totalPages comes from the last response. After
     * page 2 of 3, currentPage is 3 and isReady is true; after page 3 it is 4 and isReady is
     * false.
     */
    @RuntimeMarker
    private int currentPage = 1;
    @RuntimeMarker
    private int totalPages = 0;

    /**
     * -5501 is not a base type, so these rows fall through to SimpleListCell in buildViewHolder.
     */
    private int contentType;
    /**
     * initialLoad blocks prepare until a first page has arrived. pendingReload records that a row
     * tap cancelled a running request.
     */
    private boolean initialLoad;
    private boolean pendingReload;

    public SpinnerListFragment() {
        contentType = -5501;
        initialLoad = true;
        pendingReload = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() ==R.id.action_reload){
            onRetry();
            return true;
        }
        else return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRetry() {
        // The merged news and categories are discarded before page 1 is requested again.
        launcherState.launcher = new NewsCategories();
        clearItems();
        WebServiceRequest req = delegate.getRequest();
        // A NewsRequest still running is flagged with suppressErrors before the new page 1 request
        // is registered.
        if (req != null && req.running) {
            if (req instanceof NewsRequest) {
                ((NewsRequest)req).suppressErrors();
            }
        }
        loadPage(1, 2);
        super.onRetry();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        WebServiceRequest req = delegate.getRequest();
        if (req != null && req.running) {
            super.onRetry();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
        }
        launcherState = BrokerageState.instance;
        getAdapter().pagingListener = this;
        onRetry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page a row tap cancelled is requested again on return from the details screen.
        if (pendingReload) {
            pendingReload = false;
            loadPage(currentPage, 32);
        }
    }

    @Override
    public final BaseItemView buildViewHolder(int typeId) {
        BaseItemView holder = super.buildViewHolder(typeId);
        if (holder != null) {
            return holder;
        }
        return new SimpleListCell(getHostActivity());
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder ih, PagingItem pi) {
        if (item instanceof Notice) {
            WebServiceRequest req = delegate.getRequest();
            if (req != null && req.running) {
                // running is checked again inside the lock so the call is cancelled only once,
                // even when two threads reach this block.
                synchronized (req) {
                    if (req.running) {
                        req.running = false;
                        req.call.cancel();
                    }
                }
                pendingReload = true;
            }
            // indexOf gives -1 if the notice is not in the merged list.
            launcherState.state = launcherState.launcher.news.indexOf(item);
            startActivity(new Intent(getActivity(), DepechesActivity.class));
        }
    }

    @Override
    public final void prepare() {
        // The next page loads only after the first page has arrived, while pages remain, and when
        // no request is running.
        if (!initialLoad && isReady() && !delegate.getRequest().running) {
            loadPage(currentPage, 32);
        }
    }

    @Override
    public final boolean isReady() {
        return currentPage <= totalPages;
    }

    private void loadPage(int page, int mode) {
        Activity activity = getActivity();
        Resources resources;
        resources = activity != null ? activity.getResources() : EIApplication.instance.getResources();
        String str = resources.getString(R.string.action_news_title);
        BrokerageState activityLauncher2 = launcherState;
        // With no shared state the code is null; otherwise requestCode is sent as a string.
        String code = activityLauncher2 == null ? null : String.valueOf(activityLauncher2.requestCode);
        registerWithId(new NewsRequest(str, page, code, this), mode);
    }

    @Override
    public final void onPageLoaded(NewsCategories newsCategories, int page, int totalPages) {
        if (!this.isAdded()) {
            return;
        }
        // Loading page 1 of 3 sets currentPage to 2 and totalPages to 3.
        currentPage = page + 1;
        this.totalPages = totalPages;
        if (getHostActivity() != null) {
            BaseActivity baseActivity = getHostActivity();
            // -1 means there is no progress menu item; otherwise ActionViewRunnable runs for it on
            // the UI thread with false.
            if (baseActivity.getProgressMenuItemId() != -1) {
                int refreshItemId = baseActivity.getProgressMenuItemId();
                if (baseActivity.optionsMenu != null) {
                    baseActivity.runOnUiThread(new ActionViewRunnable(baseActivity, refreshItemId, false));
                }
            }
        }

        // A page with null or empty news replaces the list with the unspecified error row.
        if (newsCategories.news != null && !newsCategories.news.isEmpty()) {
            // The page is stored as-is when there is no data or no news yet, and merged in
            // otherwise.
            if (launcherState.launcher == null || launcherState.launcher.news.isEmpty()) {
                launcherState.launcher = newsCategories;
            } else {
                launcherState.launcher.merge(newsCategories);
            }
            // The spinner is set up once, because categorySpinner stays null until
            // CategorySetupTask runs. While requestCode is -1, the first category becomes the
            // request code.
            if (launcherState.launcher.categories != null && !launcherState.launcher.categories.isEmpty() && categorySpinner == null) {
                ArrayList<KeyValuePair> categories = new ArrayList<KeyValuePair>();
                for (CodeLabel category : launcherState.launcher.categories) {
                    categories.add(new KeyValuePair(category.libelle, category));
                }
                if (categories.size() > 0 && launcherState.requestCode == -1) {
                    launcherState.requestCode = ((CodeLabel)categories.get(0).value).code;
                }
                categoryAdapter = new GenericListAdapter<KeyValuePair>(categories);
                if (getHostActivity() != null) {
                    getHostActivity().runOnUiThread(new CategorySetupTask(this));
                }
            }
            ArrayList<PagingItem> newItems = new ArrayList<PagingItem>();
            for (final Notice item : launcherState.launcher.news) {
                newItems.add(new PagingItem(contentType, item, true));
            }
            if (newItems.size() > 0) {
                // Only the last row has its selected flag set to FALSE.
                newItems.get(newItems.size() - 1).selected = Boolean.FALSE;
            }
            setItems(newItems);
        }
        else {
            showError2(null);
        }
        // This is also cleared after an error row, so prepare is not blocked after a failed first
        // page.
        initialLoad = false;
    }



    /**
     * A change of category sets initialLoad so prepare cannot page during the reset, then reloads
     * from page 1 through onRetry. Selecting the code already in use triggers no reload.
     */
    public final class CategoryItemListener implements AdapterView.OnItemSelectedListener {
        private SpinnerListFragment fragment;

        public CategoryItemListener() {
            this.fragment = SpinnerListFragment.this;
        }

        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            KeyValuePair categoryPair = (KeyValuePair) parent.getItemAtPosition(pos);
            if (fragment.launcherState.requestCode != ((CodeLabel)categoryPair.value).code) {
                fragment.launcherState.requestCode = ((CodeLabel)categoryPair.value).code;
                fragment.initialLoad = true;
                fragment.onRetry();
            }
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.common_spinner_recycler_layout;
    }

    @Override
    public final void onError(WebServiceException exception2, WebServiceRequest request2) {
        // Only NewsRequest failures show the host's error message; super still receives every
        // error, so the base gate is notified too.
        if (request2 instanceof NewsRequest && getHostActivity() != null) {
            showError(getHostActivity().getErrorMessage(exception2));
        }
        super.onError(exception2, request2);
    }

    @Override
    public final int getMenuResource() {
        return R.menu.menu_reload;
    }
}
