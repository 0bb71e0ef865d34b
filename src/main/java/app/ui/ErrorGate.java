/*
 * Tracks whether a web-service request failed between its start and its completion. After a
 * completion with no error, it asks the fragment for its preferences and extends the session
 * timeout, and it ignores any exception from either step. It also holds a package-private
 * pendingAction that BaseFormFragment runs once its view exists.
 */
package app.ui;

import android.view.View;

import com.ei.webservice.exceptions.WebServiceException;

public final class ErrorGate implements ServiceCallback {

    /**
     * Package-private so that FabInflateTask can reach the fragment's view.
     */
    BaseFragment2 fragment;
    Runnable pendingAction;
    private boolean hasError = false;
    public ErrorGate(BaseFragment2 fr) {
        fragment = fr;
    }

    @Override
    public final void onStart2(WebServiceRequest request) {
        // Clears the flag at every request start, so an earlier failure does not block the next
        // extension.
        hasError = false;
    }

    @Override
    public final void onComplete(WebServiceRequest request) {
        // Session timeout is only touched after a call that ended without error
        if (!hasError) {
            try {
                // Fetching the preferences comes first. If that throws, the catch skips
                // extendTimeout.
                fragment.getPreferences();
                SessionManager.extendTimeout();
            }
            catch (java.lang.Exception localException) {}
        }
    }

    @Override
    public final void onError(WebServiceException paramWebServiceException, WebServiceRequest request) {
        this.hasError = true;
    }

    /**
     * Empty defaults let subclasses override only the callbacks they need.
     */
    public static abstract class FabActionsListener implements FabActionMenu.ActionClickListener {

        @Override
        public void onActionClick(View v, int idAction) {}

        public void onFabCreated(FabActionMenu fabMenu) {}
    }

}
