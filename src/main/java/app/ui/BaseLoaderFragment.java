/*
 * Base for loading fragments that name no layout resource: getLayoutResId returns 0 and
 * createContentView returns null. Request start, completion and error reach a private ErrorGate
 * before the inherited handlers. Options-menu tint is cleared, and outgoing intents are wrapped in
 * a permission intent.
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

import androidx.core.util.Pair;

import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public abstract class BaseLoaderFragment extends BaseFragment2 implements ServiceCallback {

    /**
     * Built with this fragment and fed each request event before the superclass handles it.
     */
    private final ErrorGate deferredActions = new ErrorGate(this);

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuTinter.clearTint(menu);
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        // No content view by default; a subclass that needs one must override this.
        return null;
    }

    @Override
    public final int getLayoutResId() {
        // Final, so no subclass can name a layout resource here.
        return 0;
    }

    @Override
    public void onError(final WebServiceException ex, final WebServiceRequest exWebservice) {
        // The gate sees the error before the inherited handler does.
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

    @Override
    public final Pair<Intent, Bundle> wrapIntent(Context arg0, Intent arg1, Bundle arg2,
                                                 ArrayList<PermissionRequestInfo> perms) {
        // The bundle half of the pair is always null.
        return new Pair<>(PermissionActivity.newPermissionIntent(arg0, arg1, arg2, perms), null);
    }

    /** The host activity, as subclasses (InsuranceRefundChartFragment) name it. */
    public final BaseActivity getBaseActivity() {
        return getHostActivity();
    }

}
