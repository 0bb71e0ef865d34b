/*
 * Deprecated web fragment that shows its progress layout on creation. After each page load, if
 * preferences are available and the session is valid, it sends a session request through the
 * delegate. That happens before the superclass handles the load. Web-service callbacks pass
 * through an ErrorGate before the superclass.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.util.Pair;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

@Deprecated
public abstract class LegacyWebFragment extends BaseWebFragment implements ServiceCallback, WebFragmentCallback {
    private final ErrorGate errorGate = new ErrorGate(this);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuTinter.clearTint(menu);
    }

    @Override
    public final void onPageLoaded(WebView view, boolean success, String errorCode) {
        try {
            // A NullPreferencesException from here skips the session request, and the superclass
            // still handles the page load.
            getHostActivity().getPreferences();
            if (SessionManager.isValid()) {
                SessionRequest request = new SessionRequest(getString(2131823221), this);
                // The request is added to delegate.requests before it is dispatched, so the
                // delegate is already holding it when it is sent.
                delegate.requests.add(request);
                delegate.dispatchRequest(request, true);
            }
        }
        catch (NullPreferencesException ignored) {}

        super.onPageLoaded(view, success, errorCode);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.createContentView(inflater, container);
        View progressView = rootView.findViewById(R.id.webview_progress_PR_layout);
        // The progress layout may be missing from the inflated view, so it is only shown when it
        // is found.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public final int getWebLayoutId() {
        return R.layout.legacy_holder_webview_default;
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

    @Override
    public final Pair<Intent, Bundle> wrapIntent(Context context, Intent intent, Bundle bundle, ArrayList<PermissionRequestInfo> permissions) {
        return new Pair<>(PermissionActivity.newPermissionIntent(context, intent, bundle, permissions), null);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.common_error_reload_layout;
    }

}
