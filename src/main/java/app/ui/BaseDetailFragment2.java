/*
 * Base for detail screens that load data through web-service requests. Each request start,
 * completion and error goes first to a private ErrorGate and then to the inherited handler. An
 * action the gate holds in pendingAction runs once the view exists. The layout depends on
 * isExclusive(), rows are built by appending simple name/value items to a parent row, and outgoing
 * intents are wrapped in a permission intent.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.core.util.Pair;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public abstract class BaseDetailFragment2 extends ItemFragment implements ServiceCallback {

    /**
     * Built with this fragment as its argument, and fed each request event before the superclass
     * handles it.
     */
    private final ErrorGate deferredActions = new ErrorGate(this);

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuTinter.clearTint(menu);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // replay any pending actions we may have
        final Runnable pending = deferredActions.pendingAction;
        if (pending != null) {
            pending.run();
            deferredActions.pendingAction = null;
        }
    }

    @Override
    public final int getDetailLayoutId() {
        // Exclusive screens get the sticky-header variant of the common detail layout.
        if (isExclusive()) {
            return R.layout.common_detail_layout_sticky_header;
        } else {
            return R.layout.common_detail_layout;
        }
    }

    public void addInfoRow(final BaseRow parent, final String name, final String value) {
        final GenericSimpleItem item = new GenericSimpleItem(name, value);
        // Only adds to the parent's child list; nothing is drawn until the parent is rendered.
        parent.children.add(item);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.common_error_reload_layout;
    }

    @Override
    public final View createProgressView() {
        // Without an attached activity there is no inflater, so null is returned instead of a
        // loader view.
        return (getActivity() != null ?
                getActivity().getLayoutInflater().inflate(R.layout.re_element_common_loader, null) : null);
    }

    @Override
    public void onError(final WebServiceException ex, final WebServiceRequest exWebservice) {
        deferredActions.onError(ex, exWebservice);
        super.onError(ex, exWebservice);
    }

    @Override
    public final void onStart2(final WebServiceRequest request) {
        deferredActions.onStart2(request);
        super.onStart2(request);
    }

    @Override
    public final void onComplete(final WebServiceRequest call) {
        deferredActions.onComplete(call);
        super.onComplete(call);
    }

    public final NavigationHost getEuActivity() throws NullPreferencesException {
        // Throws NullPreferencesException when the preferences are unavailable, and throws
        // ClassCastException if the object is not a NavigationHost.
        return (NavigationHost) super.getPreferences();
    }

    @Override
    public final Pair<Intent, Bundle> wrapIntent(Context arg0, Intent arg1, Bundle arg2,
                                                 ArrayList<PermissionRequestInfo> perms) {
        // The second element of the pair is always null, so any options must travel inside the
        // wrapped intent.
        return new Pair<>(PermissionActivity.newPermissionIntent(arg0, arg1, arg2, perms), null);
    }
}
