/*
 * List screen whose action-bar title shows the current item count while there are items. When the
 * list is cleared, the title goes back to the activity's original title, which is captured when
 * the fragment is attached. The options menu is rebuilt with one of two menu resources, chosen by
 * whether there are items. Web-service callbacks pass through an ErrorGate before the superclass.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.core.util.Pair;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public abstract class CountTitleListFragment extends SelectableListFragment {
    private String title;
    private final ErrorGate errorGate = new ErrorGate(this);

    public String buildTitle() {
        // Turns the item count into the title, so three items give the title "3".
        return new StringBuilder().append(this.getItemCount2()).toString();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host's original title is captured once here, and onItemsCleared puts it back. This
        // needs the host activity to have a non-null title.
        title = getHostActivity().getTitle().toString();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu first so the two menu resources never stack up.
        menu.clear();
        if (this.hasItems()) {
            inflater.inflate(2131623942, menu);
        }
        else if (Integer.valueOf(2131623941) != null) {
            inflater.inflate(2131623941, menu);
        }

        MenuTinter.clearTint(menu);
    }

    @Override
    public final void onItemsAppeared() {
        // Invalidating the menu makes onCreateOptionsMenu run again and pick the menu for a
        // non-empty list. onItemsChanged only refreshes the title.
        getHostActivity().setTitle(buildTitle());
        getHostActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void onItemsChanged() {
        getHostActivity().setTitle(buildTitle());
    }

    @Override
    public final void onItemsCleared() {
        getHostActivity().setTitle(title);
        getHostActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final Pair<Intent, Bundle> wrapIntent(Context context, Intent intent, Bundle bundle, ArrayList<PermissionRequestInfo> permissions) {
        return new Pair<>(PermissionActivity.newPermissionIntent(context, intent, bundle, permissions), null);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.common_error_reload_layout;
    }

    @Override
    public final int getEmptyViewId() {
        return R.id.empty;
    }

    @Override
    public final void onError(WebServiceException exception, WebServiceRequest request) {
        errorGate.onError(exception, request);
        super.onError(exception, request);
    }

    @Override
    public final void onStart2(WebServiceRequest request) {
        errorGate.onStart2(request);
        super.onStart2(request);
    }

    @Override
    public final void onComplete(WebServiceRequest request) {
        errorGate.onComplete(request);
        super.onComplete(request);
    }
}
