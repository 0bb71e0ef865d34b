/*
 * A recycler list screen base that passes each web service callback to an ErrorGate before its
 * superclass, and builds rows for the error, loading and key-value types. It also manages a
 * floating action menu that stays hidden while the list is empty. requestData makes a
 * FabInflateTask and runs it at once if the fragment is added and has a view; otherwise the gate
 * keeps it as a pending action, which onViewCreated runs a single time. The wrapped listener
 * stores the inflated menu in contentHolder, hides it when the adapter has no rows and attaches it
 * to the recycler view. After that, replaceItems, addItems and addItem animate the menu back in as
 * soon as rows exist.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.core.util.Pair;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public abstract class BaseRecyclerFragment3 extends BaseRecyclerFragment implements ServiceCallback {
    public ArrayList<PagingItem> items;
    /**
     * Built with this fragment in the constructor; it gets onStart2, onError and onComplete before
     * the superclass does, and it holds the deferred menu inflation task.
     */
    private final ErrorGate loader;
    /**
     * Stays null until onFabCreated runs, so the add and replace methods skip the menu reveal
     * before a menu exists.
     */
    private ContentHolder contentHolder;

    final class ContentHolder {
        FabActionMenu view;

        ContentHolder(FabActionMenu view) {
            this.view = view;
        }

    }

    public BaseRecyclerFragment3() {
        this.loader = new ErrorGate(this);
        this.items = new ArrayList<PagingItem>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuTinter.clearTint(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The deferred task runs only now that a view exists, and is cleared afterwards so a later
        // view creation does not inflate the menu again.
        ErrorGate errorGate = this.loader;
        Runnable pendingAction = errorGate.pendingAction;
        if (pendingAction != null) {
            pendingAction.run();
            errorGate.pendingAction = null;
        }
    }

    @Override
    public final BaseRecyclerFragment.VisibilityMode getVisibilityMode() {
        return BaseRecyclerFragment.VisibilityMode.ALWAYS;
    }

    @Override
    public BaseItemView buildViewHolder(int typeId) {
        // Types -1503, -1502 and -1501 are handled here; any other id returns null so subclasses
        // can check for null and supply their own cell.
        switch (typeId) {
            case -1503: {
                return new ErrorRetryCell(getActivity());
            }
            case -1502: {
                return new LoadingCell(getActivity());
            }
            case -1501:
                // The application instance is used as context when the fragment is detached from
                // its activity.
                return new KeyValueRowView(getActivity() != null ? getActivity() : EIApplication.instance);
            default: {
                return null;
            }
        }
    }

    /**
     * Replaces the whole list with one -1501 row; a null message becomes the error_unspecified
     * string. Because addItem is overridden here, this row also reveals the menu if it is hidden.
     */
    public final void showError2(String message) {
        clearItems();
        if (message == null) {
            Activity activity = getActivity();
            Resources resources = activity != null ? activity.getResources() : EIApplication.instance.getResources();
            message = resources.getString(R.string.error_unspecified);
        }
        addItem(new PagingItem(-1501, message, false));
    }

    @Override
    public void onError(WebServiceException exception2, WebServiceRequest request2) {
        this.loader.onError(exception2, request2);
        super.onError(exception2, request2);
    }

    @Override
    public final void onStart2(WebServiceRequest request) {
        this.loader.onStart2(request);
        super.onStart2(request);
    }

    @Override
    public void onComplete(WebServiceRequest request2) {
        this.loader.onComplete(request2);
        super.onComplete(request2);
    }

    /**
     * The cast throws ClassCastException if the preferences object is not a NavigationHost.
     */
    public final NavigationHost getNavigationHost() throws NullPreferencesException {
        return (NavigationHost) super.getPreferences();
    }

    public final void requestData(String fragmentTag, final ErrorGate.FabActionsListener listener) {
        final BaseRecyclerFragment3 fragment = this;
        ErrorGate.FabActionsListener wrappedListener = new ErrorGate.FabActionsListener() {
            @Override
            public final void onFabCreated(FabActionMenu actionMenu) {
                listener.onFabCreated(actionMenu);
                fragment.contentHolder = new ContentHolder(actionMenu);
                // An empty adapter keeps the menu invisible, so it first shows through
                // replaceItems, addItems or addItem once rows arrive.
                if (fragment.getAdapter().getItemCount() == 0) {
                    View view = fragment.contentHolder.view;
                    if (view != null && view.getVisibility() != View.INVISIBLE) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    View view2 = fragment.contentHolder.view;
                    if (view2 != null) {
                        view2.setVisibility(View.INVISIBLE);
                    }
                }
                // With no recycler view yet, the menu is stored but not attached to any list.
                if (fragment.recyclerView != null) {
                    fragment.contentHolder.view.attachToRecyclerView(fragment.recyclerView);
                }
            }

            @Override
            public final void onActionClick(View view, int actionId) {
                listener.onActionClick(view, actionId);
            }
        };
        ErrorGate errorGate = this.loader;
        Runnable task = new FabInflateTask(errorGate, fragmentTag, wrappedListener);
        // Only one task is kept; a second call made before the view exists replaces the first
        // pending task.
        if (errorGate.fragment.isAdded() && errorGate.fragment.getView() != null) {
            task.run();
        } else {
            errorGate.pendingAction = task;
        }
    }

    @Override
    public final void replaceItems(ArrayList<PagingItem> items2, boolean refreshUi) {
        // A null or empty list leaves the menu as it is. Cancelling the out animation first keeps
        // a hide that is still running from ending after the in animation has started.
        super.replaceItems(items2, refreshUi);
        if (contentHolder != null && items2 != null && !items2.isEmpty()) {
            FabActionMenu fabActionMenu = contentHolder.view;
            if (fabActionMenu != null && fabActionMenu.getVisibility() == View.INVISIBLE) {
                fabActionMenu.getOutAnimation().getValue().cancel();
                fabActionMenu.startAnimation(fabActionMenu.getInAnimation().getValue());
                fabActionMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void addItems(ArrayList<PagingItem> items2) {
        super.addItems(items2);
        if (contentHolder != null && items2 != null && !items2.isEmpty()) {
            FabActionMenu fabActionMenu = contentHolder.view;
            if (fabActionMenu != null && fabActionMenu.getVisibility() == View.INVISIBLE) {
                fabActionMenu.getOutAnimation().getValue().cancel();
                fabActionMenu.startAnimation(fabActionMenu.getInAnimation().getValue());
                fabActionMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void addItem(PagingItem item) {
        super.addItem(item);
        // Any single non-null item is enough to reveal a hidden menu.
        if (contentHolder != null && item != null) {
            FabActionMenu fabActionMenu = contentHolder.view;
            if (fabActionMenu != null && fabActionMenu.getVisibility() == View.INVISIBLE) {
                fabActionMenu.getOutAnimation().getValue().cancel();
                fabActionMenu.startAnimation(fabActionMenu.getInAnimation().getValue());
                fabActionMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final Pair<Intent, Bundle> wrapIntent(Context context, Intent intent2, Bundle options, ArrayList<PermissionRequestInfo> settings2) {
        // The caller's intent is wrapped in a permission activity intent, and the returned pair
        // carries no options bundle.
        return new Pair<Intent, Bundle>(PermissionActivity.newPermissionIntent(context, intent2, options, settings2), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_layout;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.common_error_reload_layout;
    }

    /**
     * Does nothing here; subclasses bind their own rows.
     */
    @Override
    public void bindItem2(Object item, PagingViewHolder ih, PagingItem pi) {

    }

    @Override
    public final int getEmptyViewId() {
        return R.id.empty;
    }
}
