/*
 * Detail screen for one listed security, either an index or a stock. The intent's "isIndice" extra
 * picks where the security is read from (BrokerageState's listener for an index, AlertFormState's
 * selected item otherwise) and which layout is used: a single QuoteDetailFragment, or two tabs.
 * onCreate and the reload action request the security detail through handleEvent with this
 * activity as listener. onSecurityLoaded stores the detailed security back where it came from.
 * onComplete then asks every RefreshListener page to refresh its data and stops the reload loader.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

import java.util.ListIterator;

public class QuoteDetailActivity extends BaseBourseActivity implements IndexValueListener {

    /**
     * The fragment whose intraday data is reloaded: the single fragment for an index, or the first
     * pager page for a stock.
     */
    private Fragment tabFragment;

    /**
     * Implemented by pages that take part in refreshes. refreshView is called when a reload starts
     * and refreshData when a request completes.
     */
    public interface RefreshListener {
        void refreshData();

        void refreshView();
    }

    private AlertFormState session = AlertFormState.getInstance();
    private ListedSecurity security;
    private BrokerageState indiceState;

    /**
     * Creates the shared BrokerageState lazily, so indiceState is never null. The same object is
     * seen by every user of BrokerageState.instance.
     */
    public QuoteDetailActivity() {
        if (BrokerageState.instance == null) {
            BrokerageState.instance =  new BrokerageState();
        }
        indiceState = BrokerageState.instance;
    }

    @Override
    public final int getLayoutId() {
        // Must agree with onCreate: stocks get the tabs layout, which contains the R.id.viewpager
        // that getViewPagerId returns for addPage.
        if (getIntent().getBooleanExtra("isIndice", false)) {
            return R.layout.re_activity_layout_single_fragment;
        }
        return R.layout.re_activity_layout_tabs;
    }

    /** The tabs layout's pager, as ValuationTabsActivity names it. */
    @Override
    public final int getViewPagerId() {
        return R.id.viewpager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session.selectedPosition = 2;

        Fragment f;
        if (getIntent().getBooleanExtra("isIndice", false)) {
            security = indiceState.listener;
        } else {
            security = AlertFormState.getSelectedItem();
        }

        // Finishes when there is no security, or when its flag_is_indice disagrees with the extra.
        // For example, isIndice=true with a stock stored finishes, so the layout from getLayoutId
        // always matches the fragments added below.
        if (security == null || getIntent().getBooleanExtra("isIndice", false) != security.flag_is_indice) {
            finish();
        } else {
            if (security.flag_is_indice) {
                f = Fragment.instantiate(this, QuoteDetailFragment.class.getName());
                tabFragment = (Fragment) showFragment(f, false, null);

            } else {
                addPage("Cours", QuoteDetailFragment.class, null);
                // Keeps page 0 as tabFragment so updateActionView can call loadIntraday on it.
                tabFragment = getPagerAdapter().getItem(0);
                addPage("Carnet d'ordres", StockDetailFragment.class, null);
            }
            // When the activity is launched with NetworkError set, no detail request is sent.
            if (!getIntent().getBooleanExtra("NetworkError", false)) {
                this.loadSecurityDetail();
            }
        }
    }

    @Override
    public final int getProgressMenuItemId() {
        return R.id.action_reload;
    }

    @Override
    public final int getProgressLayoutId() {
        return R.layout.re_menu_item_loader;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows the loader when the menu exists, then runs the same refresh as updateActionView.
        // Returns true so the event goes no further.
        if (item.getItemId() == R.id.action_reload) {
            if (optionsMenu != null) {
                runOnUiThread(new ActionViewRunnable(this, R.id.action_reload, true));
            }
            updateActionView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final int getThemeResId() {
        // Uses a separate theme id only when preferences exist and the session is valid. A
        // NullPreferencesException or an invalid session yields defaultThemeResId.
        try {
            checkPreferences();

            if (SessionManager.isValid()) {
                return 2131623938;
            }
        } catch (NullPreferencesException ignoredE) {
        }

        return defaultThemeResId;
    }

    @Override
    public final void updateActionView() {
        super.updateActionView();

        // Every RefreshListener page redraws first. The security is then re-read from its source,
        // so a value stored by onSecurityLoaded is picked up.
        ListIterator<GroupingTextWatcher.FragmentEntry> i = getPagerAdapter().sections.listIterator();

        while (i.hasNext()) {
            GroupingTextWatcher.FragmentEntry fragmentEntry = i.next();
            Fragment f = fragmentEntry.fragment;
            if (f instanceof RefreshListener) ((RefreshListener) f).refreshView();
        }

        if (getIntent().getBooleanExtra("isIndice", false)) {
            security = indiceState.listener;
        } else {
            security = AlertFormState.getSelectedItem();
        }

        // With no security no request is sent, and an error is shown instead.
        if (security == null) {
            showError("Informations insuffisantes. Il n'est pas possible de continuer l'action demand\u00e9e.");
        } else {
            if (!getIntent().getBooleanExtra("NetworkError", false)) {
                this.loadSecurityDetail();
                // Reuses tabFragment when it is a QuoteDetailFragment. Otherwise tabFragment is
                // reset to page 0, and loadIntraday runs only if that page is one.
                Fragment current = tabFragment;
                if (current instanceof QuoteDetailFragment) {
                    ((QuoteDetailFragment) current).loadIntraday();
                    return;
                }
                Fragment itemFragment = getPagerAdapter().getItem(0);
                tabFragment = itemFragment;
                if (itemFragment != null && itemFragment instanceof QuoteDetailFragment) {
                    ((QuoteDetailFragment) itemFragment).loadIntraday();
                    return;
                }
            }
        }
    }

    /**
     * Sends a bourse/SecurityDetail.aspx request with the ISIN, trading place and real-time flag,
     * passing it to handleEvent with 2; security must be non-null here. When preferences are
     * missing, the loader is posted with false instead.
     */
    private void loadSecurityDetail() {
        try {
            checkPreferences();
            handleEvent(new IndexValueRequest("bourse/SecurityDetail.aspx", security.isinCode, security.trading_place, security.flag_real_time, this), 2);
        } catch (NullPreferencesException ignoredE) {
            if (optionsMenu != null) {
                runOnUiThread(new ActionViewRunnable(this, R.id.action_reload, false));
            }
        }
    }

    @Override
    public final void onSecurityLoaded(ListedSecurity security) {
        security.isDetailed = true;
        if (getIntent().getBooleanExtra("isIndice", false)) {
            indiceState.listener = security;
        }else {
            AlertFormState.setSelectedItem(security);
        }
    }

    @Override
    public final void onComplete(WebServiceRequest lrp) {
        // Runs for every pager section on each completed request. Afterwards ActionViewRunnable is
        // posted with false, the opposite of the true posted when a reload starts, if the options
        // menu exists.
        ListIterator<GroupingTextWatcher.FragmentEntry> i = getPagerAdapter().sections.listIterator();

        while (i.hasNext()) {
            GroupingTextWatcher.FragmentEntry fragmentEntry = i.next();
            Fragment f = fragmentEntry.fragment;
            if (f instanceof RefreshListener) ((RefreshListener) f).refreshData();
        }
        if (getProgressMenuItemId() != -1) {
            int menuItemId = getProgressMenuItemId();
            if (optionsMenu != null) {
                runOnUiThread(new ActionViewRunnable(this, menuItemId, false));
            }
        }
    }
}
