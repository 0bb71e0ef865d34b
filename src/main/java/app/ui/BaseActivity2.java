/*
 * Shared base for the app's screens: it supplies the dialogs, error texts and navigation intents
 * that the parent class asks for through its overridden factory methods, and it applies the
 * session rules around each screen. Web-service callbacks share the errorReported flag. onStart2
 * clears it, onError sets it, and onComplete extends the session timeout only while it is still
 * false. onResume restarts the app on an expired session, and it rebuilds the options menu when
 * the session is valid but the toolbar is still tagged as unauthenticated. Dialog answers come
 * back through the DialogActionListener methods, so confirming the logoff question restarts the
 * app.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import app.ui.GroupingTextWatcher.FragmentEntry;

import com.cic_prod.bad.R;
import com.e_i.bad.controls.activities.StartActivity;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.ConnectionException;
import com.ei.webservice.exceptions.NetworkException;
import com.ei.webservice.exceptions.ServiceException;
import com.ei.webservice.exceptions.SessionException;
import com.ei.webservice.exceptions.WebServiceException;
import com.ei.webservice.exceptions.XmlParserException;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base activity providing the default dialogs, error messages, navigation intents and session checks.
 */
public abstract class BaseActivity2 extends BaseActivity implements DialogActionListener {

    /**
     * Returns the navigation host as the preferences object, so it throws NullPreferencesException
     * whenever no host instance exists.
     */
    @Override
    public AppPreferences getPreferences() throws NullPreferencesException {
        return getNavigationHost();
    }

    /**
     * Subclasses that show a menu override this; here the inherited noMenuResId value is returned.
     */
    @Override
    public int getMenuResId() {
        return noMenuResId;
    }

    /**
     * Clearing before super keeps items from being added twice when the menu is rebuilt, for
     * example after invalidateOptionsMenu in onResume. clearTint then strips icon tints, and
     * returning true keeps the menu displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        super.onCreateOptionsMenu(menu);

        MenuTinter.clearTint(menu);

        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Bitwise test on the feature id, so only action-bar menus qualify; sub-menus are skipped
        // so that only the top-level list gets the star prefix while it is open.
        if ((featureId & Window.FEATURE_ACTION_BAR) == Window.FEATURE_ACTION_BAR) {
            if (menu != null && !(menu instanceof SubMenuBuilder)) {
                MenuTinter.addStarPrefix(menu);
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Super runs first, then the prefix added in onMenuOpened is removed after a delay. The same
     * action-bar and sub-menu checks make both sides act on the same menus.
     */
    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        if ((featureId & Window.FEATURE_ACTION_BAR) == Window.FEATURE_ACTION_BAR) {
            if (menu != null && !(menu instanceof SubMenuBuilder)) {
                MenuTinter.removeStarPrefixDelayed(menu);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above HomeActivity when it is already in the
     * task, instead of stacking a second copy; getStartIntent and getUpIntent use the same flag
     * for their targets.
     */
    @Override
    public final Intent createLoginIntent() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public final Intent getStartIntent() {
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Zero elevation removes the action bar shadow under the tabs or toolbar; the null check
     * covers layouts without a support action bar.
     */
    @Override
    public final void enableHomeUp() {
        super.enableHomeUp();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
    }

    /**
     * Ending the session is done by restarting the app, the same call used for logoff and for an
     * expired session.
     */
    @Override
    public final void clearSessionAndRestart() {
        CurrentSession.restartApp();
    }

    /**
     * Many callers in these screens use this call only as a check that preferences exist, catching
     * the exception to skip the session work that follows.
     */
    public NavigationHost getNavigationHost() throws NullPreferencesException {
        if (NavigationHost.instance2 == null) throw new NullPreferencesException();
        return NavigationHost.instance2;
    }

    /**
     * These factory methods, and the ones further down, hand the parent class ready-made dialogs
     * with French labels and the matching dialog layout.
     */
    @Override
    public final LoadingMessageDialog createFactory() {
        return LoadingMessageDialog.newInstance("Veuillez patienter\u2026",
                R.layout.re_dialog_loading);
    }

    /**
     * Unlike the layout-based loading fragment above, this is a horizontal-style progress dialog
     * built directly on this activity.
     */
    @Override
    public final LoadingDialog createDrawerModel() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("Veuillez patienter\u2026");
        return dialog;
    }

    @Override
    public final MessageDialogFragment getDefaultHandler() {
        return MessageDialogFragment.newInstance("Info", null, "Valider",
                R.layout.re_dialog_important_message);
    }

    @Override
    public final String getErrorMessage(Throwable e) {
        // The user-facing text always comes from getErrorMessage2.
        String message = getErrorMessage2(e);

        if ("prod".toLowerCase(Locale.ENGLISH).startsWith("spid_")) {
            if (e instanceof WebServiceException) {
                WebServiceException ex = (WebServiceException) e;
                if (ex.getOriginalException() != null) {
                    message = ex.getOriginalException().getMessage(); //Android java exception message

                    for (StackTraceElement stackTraceElement : ex.getOriginalException().getStackTrace()) {
                        message += "\n" + stackTraceElement.toString();
                    }
                }
            }
        }

        return message;
    }

    /**
     * Static, so it maps errors without an activity. Checks run in order and the first matching
     * type decides. A ServiceException shows the server's resultMessage when it has one, a
     * SessionException passes on its own message, and any other type gets the generic
     * connection-failure text. A null argument also gets that text, since instanceof is false for
     * null.
     */
    public static String getErrorMessage2(Throwable e) {
        String message;

        if (e instanceof ServiceException) {
            ServiceException wsError = (ServiceException) e;
            if (wsError.resultMessage != null) message = wsError.resultMessage;
            else
                message = "Echec lors de la connexion avec le serveur. Veuillez réessayer ultérieurement.";
        } else if (e instanceof ConnectionException) {
            message = "Echec lors de la connexion avec le serveur. Veuillez réessayer ultérieurement.";
        } else if (e instanceof XmlParserException) {
            message = "Erreur lors de la lecture des données. Veuillez réessayer ultérieurement.";
        } else if (e instanceof SessionException) {
            message = e.getMessage();
        } else if (e instanceof NetworkException) {
            message = "Réseau indisponible. Veuillez vérifier la connexion Internet et réessayez.";
        } else {
            message =
                    "Echec lors de la connexion avec le serveur. Veuillez réessayer ultérieurement.";
        }
        return message;
    }

    /**
     * Set by onError, cleared by onStart2 and read by onComplete, so it relies on each request's
     * callbacks arriving in that order.
     */
    private boolean errorReported = false;

    @Override
    public void onError(WebServiceException exception, WebServiceRequest request) {
        // The flag is set before anything else so that the onComplete that follows skips extending
        // the session timeout for this failed request.
        errorReported = true;
        super.onError(exception, request);

        Map<String, String> params = new HashMap<>();
        if (exception instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) exception;
            params.put("Message", serviceException.resultMessage);
        } else {
            params.put("Message", exception.getMessage());
        }
    }

    @Override
    public final void onStart2(WebServiceRequest request) {
        // Clearing at each request start keeps an earlier failure from blocking the timeout
        // extension of this request.
        errorReported = false;
        super.onStart2(request);
    }

    @Override
    public void onComplete(WebServiceRequest request) {
        if (!errorReported) {
            // getNavigationHost acts only as a guard here. Without preferences it throws, the
            // exception is swallowed and the timeout is left alone; super.onComplete runs in every
            // case.
            try {
                getNavigationHost();
                SessionManager.extendTimeout();
            } catch (NullPreferencesException ignore) {

            }
        }
        super.onComplete(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is secure before any content is built. Android
        // then blocks screenshots and hides the screen's content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When preferences are missing, the catch skips every session check below.
        try {
            getNavigationHost();
            LogCategory category = SessionCategory.INSTANCE;
            AppHelpers.log(category.messages, (Object) "EIPreferences hasExpired has been called");
            if (SessionManager.hasExpired()) CurrentSession.restartApp();

            getNavigationHost();
            // A toolbar tagged with Boolean false was built while unauthenticated. Once the
            // session is valid, invalidateOptionsMenu has onCreateOptionsMenu rebuild it; a
            // missing or non-Boolean tag leaves the menu as is.
            if (SessionManager.isValid() && findViewById(R.id.toolbar) != null) {
                if (((Toolbar) findViewById(R.id.toolbar)).getTag(R.id.toolbar_authenticated_tag) instanceof Boolean) {
                    if (!((Boolean) ((Toolbar) findViewById(R.id.toolbar)).getTag(R.id.toolbar_authenticated_tag)))
                        invalidateOptionsMenu();
                }
            }
        } catch (NullPreferencesException ignore) {

        }
    }

    @Override
    public final FragmentEntry addPage(String title, Class<?> fragment, Bundle extras) {
        // The layout must contain R.id.tablayout, or tabs is null and the next call throws.
        // Binding again after each page keeps the tabs in line with the pager's pages added so
        // far.
        FragmentEntry entry = super.addPage(title, fragment, extras);

        // Bind the tab layout to the view pager
        final TabLayout tabs = (TabLayout) findViewById(R.id.tablayout);
        tabs.setupWithViewPager(viewPager);
        return entry;
    }

    /**
     * Returning false means the back press is not treated as navigation. The logoff question is
     * shown instead, and its answer comes back through this activity's onConfirm or onCancel.
     */
    @Override
    public final boolean hasBackNavigation() {
        // Ask the user to confirm logging off
        delegate.createChoiceDialog("Se déconnecter ?", this);
        return false;
    }

    @Override
    public final DatePickerDialog createPageFragment(SmartDate initialValue) {
        return DatePickerDialog.newInstance(initialValue, null, "Valider", "Annuler",
                R.layout.re_dialog_datepicker, null, DatePickerDialog.DatePattern.DAY_MONTH_YEAR);
    }

    @Override
    public final MessageDialogFragment getEventListener() {
        return MessageDialogFragment.newInstance("Erreur", null, "Valider",
                R.layout.re_dialog_error);
    }

    @Override
    public final ConfirmDialogFragment createRepository() {
        return ConfirmDialogFragment.newInstance("Info", null, "Valider", "Annuler",
                R.layout.re_dialog_validate, null);
    }

    /**
     * Up navigation also targets HomeActivity with CLEAR_TOP, like the login intent.
     */
    @Override
    public final Intent getUpIntent() {
        Intent intent = new Intent(BaseActivity2.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Both permission methods hand the work to PermissionActivity.
     */
    @Override
    public final Intent createPermissionIntent(Context context,
                                               ArrayList<PermissionRequestInfo> permissionsList) {
        return PermissionActivity.newNeededPermissionIntent(context, permissionsList);
    }

    @Override
    public final Pair<Intent, Bundle> buildStartArgs(Context context, Intent serviceIntent,
                                                     Bundle bundle,
                                                     ArrayList<PermissionRequestInfo> deniedList) {
        // The pair's second member is null, so no start-options bundle goes with the permission
        // intent.
        return Pair.create(PermissionActivity.newPermissionIntent(context, serviceIntent, bundle,
                deniedList), null);
    }

    /**
     * This runs for any confirm dialog that reports to this listener, not only the logoff
     * question.
     */
    @Override
    public final void onConfirm(BaseDialog caller) {
        // Logoff
        CurrentSession.restartApp();
    }

    /**
     * The back-stack pop is posted through runOnUiThread so it runs on the main thread; returning
     * true marks the up press as handled.
     */
    @Override
    public boolean onUpPressed() {
        runOnUiThread(new PopBackStackRunnable(this, null));
        return true;
    }

    @Override
    public final void onCancel(BaseDialog caller) {
        // Do nothing
    }

    @Override
    public void onDialogEvent(BaseDialog caller) {
        // Do nothing
    }
}
