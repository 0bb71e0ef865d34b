/*
 * Runs web service requests for one host, an activity or a fragment, and manages the dialogs tied
 * to them. setRequest cancels a still-running previous request and dispatches the new one, while
 * applyFlags reads a bit mask that decides whether a loading dialog, an error dialog, a blocked
 * UI, a back-stack pop or autoResume applies. The request callbacks then swap, update or close
 * those dialogs, and onError may hand work to background threads that wait in waitForDialog for
 * the error dialog to close. showDialog lets one dialog be in flight at a time, queuing the next
 * in pendingDialog until onShown, and dismissals asked for while the host is not resumed wait in
 * dialogPending. saveState and restoreState carry selected host fields through a Bundle by
 * reflection.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.SessionException;
import com.ei.webservice.exceptions.WebServiceException;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

public final class RequestController implements DownloadCallback, DialogVisibilityListener, ListenerRegistry.AttachListener {

    /**
     * Latest dialog that showDialog could not show because another was still waiting for onShown;
     * a newer one replaces it, and onShown shows it.
     */
    DialogHostView.Host pendingDialog;
    public WebServiceRequest currentRequest;
    /**
     * Error dialog built on demand in onError; background threads block on its monitor in
     * waitForDialog until onDismissed notifies them.
     */
    private MessageDialogFragment waitDialog;
    /**
     * Dialog created for the current request by applyFlags or onPage; onComplete and onProgress
     * act on it.
     */
    private DialogHostView.Host activeDialog;
    /**
     * Dialog last passed to show, or null once this controller dismissed it; showDialog checks it
     * to decide whether to queue.
     */
    private DialogHostView.Host shownDialog;
    public Fragment fragment = null;
    public Activity activity = null;
    public final ArrayList<WebServiceRequest> requests = new ArrayList<>();
    /**
     * Request linked to the loading dialog; dismissing that dialog cancels it unless the
     * controller dismissed the dialog itself.
     */
    private WebServiceRequest chainedRequest;
    /**
     * Flag bits from applyFlags: bit 0 loading dialog, bit 1 error dialog on failure, bit 2
     * blocked UI, bit 4 back-stack pop after the error dialog, bit 5 autoResume.
     */
    private boolean hasDialogFlag = false;
    private boolean hasWaitFlag = false;
    private boolean clearFlag = false;
    private boolean errorFlag = false;
    public boolean autoResume = false;
    /**
     * True when no dialog is between show and onShown; showDialog clears it and onShown sets it
     * back.
     */
    boolean dialogFree = true;
    /**
     * A dismissal asked for while the host was not resumed or before the dialog was drawn; onShown
     * carries it out through dismissDialog.
     */
    public boolean dialogPending = false;
    /**
     * Set together with pendingDialogResult when showDialog met a host that was missing or not
     * resumed; the dialog is held there instead of shown.
     */
    public boolean pendingFlag = false;
    public DialogHostView.Host pendingDialogResult = null;
    /**
     * Set when the controller itself dismisses a LoadingMessageDialog, so the next onDismissed
     * skips cancelling the request; onDismissed consumes it once.
     */
    private boolean suppressDismiss = false;

    /**
     * Only one of fragment and activity is set by a constructor; every host lookup prefers the
     * fragment's activity.
     */
    public RequestController(Activity a) {
        activity = a;
    }

    public RequestController(Fragment f) {
        fragment = f;
    }

    /**
     * Cancels the previous request only if it is still running, under that request's own lock,
     * then dispatches the new one with autoResume as left by the last applyFlags call.
     */
    public final void setRequest(WebServiceRequest request) {
        if(currentRequest != null) {
            synchronized (currentRequest) {
                if(currentRequest.running) {
                    currentRequest.running = false;
                    currentRequest.call.cancel();
                }
            }
        }
        currentRequest = request;
        dispatchRequest(request, autoResume);
    }

    public final void applyFlags(WebServiceRequest request, int flags) {
        // Worked example: flags 37 (binary 100101) sets the loading dialog, blocked UI and
        // autoResume, leaving the wait and error flags false.
        hasDialogFlag = (flags & (1<<0)) == (1<<0);
        hasWaitFlag = (flags & (1<<1)) == (1<<1);
        // The previous clear flag is kept so that a call without bit 2 following one with it
        // releases the blocked UI.
        boolean oldClearFlag = clearFlag;
        clearFlag = (flags & (1<<2)) == (1<<2);
        // The UI is already blocked for a request of the same kind
        if(EIApplication.uiPending && EIApplication.pendingUiTarget.getClass().equals(request.getClass())) {
            // This early return leaves errorFlag and autoResume at their previous values and
            // creates no loading dialog.
            return;
        }
        if (clearFlag) {
            BaseActivity baseActivity = fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity;
            // The request is recorded globally as the one blocking the UI, which the same-kind
            // check above reads; views are disabled on the UI thread only if a host activity
            // exists.
            EIApplication.pendingUiTarget = request;
            EIApplication.uiPending = true;
            if (baseActivity != null) baseActivity.runOnUiThread(new DisableViewsRunnable(baseActivity));
        } else if (oldClearFlag) {
            EIApplication.runPendingOnUiThread(fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity);
        }
        errorFlag = (flags & (1<<4)) == (1<<4);
        autoResume = (flags & (1<<5)) == (1<<5);
        // For bit 0 the activity's createFactory dialog becomes the loading dialog; its listener
        // field links it to the request so onDismissed can cancel that request, and this
        // controller registers for its visibility events.
        if(hasDialogFlag) {
            chainedRequest = request;
            activeDialog = (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).createFactory();
            if(activeDialog != null) {
                // Under the clear flag the user cannot dismiss the loading dialog.
                activeDialog.setDismissible(!clearFlag);
                ((LoadingMessageDialog) activeDialog).listener = chainedRequest;
                activeDialog.addListener(this);
                showDialog(activeDialog);
            }
        }
    }

    public final WebServiceRequest getRequest(){
        synchronized (this) {
            return currentRequest;
        }
    }

    /**
     * Requests needing a body first require stored preferences and a valid session: missing
     * preferences end the call silently, an invalid session reports a SessionException to the
     * request's wsListener or to a NullListener when it has none, and in neither case is the
     * request executed.
     */
    public final void dispatchRequest(WebServiceRequest request, boolean skipSessionCheck) {
        if (request.isBodyRequired()) {
            try {
                BaseActivity baseActivity = fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity;
                baseActivity.getPreferences();
                if (!SessionManager.isValid()) {
                    ServiceCallback listener = request.wsListener;
                    if (listener == null) {
                        listener = new NullListener();
                    }
                    if (listener != null) {
                        listener = request.wsListener;
                        if (listener == null) {
                            listener = new NullListener();
                        }
                        listener.onError(new SessionException(), request);
                    }
                    return;
                }
            } catch (NullPreferencesException e) {
                return;
            }
        }
        request.executeWithErrorFlag(skipSessionCheck);
    }

    public final void showDialog(final DialogHostView.Host dialog) {
        synchronized (this) {
            // The dialog goes ahead when the slot is free, nothing is shown, or the shown dialog
            // is already visible; otherwise it replaces any queued dialog and waits for onShown.
            if(dialogFree || shownDialog == null || shownDialog.isVisible()) {
                pendingDialog = null;
            } else {
                pendingDialog = dialog;
                return;
            }
            synchronized(this) {
                // A missing or not resumed host parks the dialog in pendingDialogResult with
                // pendingFlag set, leaving dialogFree untouched.
                if(!((fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity) != null && (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).resumed)) {
                    pendingDialogResult = dialog;
                    pendingFlag = true;
                    return;
                }
                // Dialogs whose BaseDialog callback is already set do not get this controller
                // added as a listener.
                if(!(dialog instanceof BaseDialog) || ((BaseDialog) dialog).callback == null) {
                    dialog.addListener(this);
                }
                pendingFlag = false;
                // dialogFree stays false until onShown, or until onDismissed for a dialog
                // dismissed before it was drawn.
                dialogFree = false;
                Fragment tmp = fragment;
                if(tmp == null) {
                    // Without a fragment of its own, the host activity's current fragment is used
                    // for the retry below.
                    tmp = (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).getCurrentFragment();
                }
                // Nothing is shown when a fragment is known but the activity has no fragment manager
                if(!(tmp != null && (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).getSupportFragmentManager() == null)) {
                    FragmentTransaction ft = (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).getSupportFragmentManager().beginTransaction();
                    // The previous dialog is closed through dismissDialog before shownDialog
                    // points at the new one, so shownDialog only ever tracks the latest dialog.
                    dismissDialog();
                    shownDialog = dialog;
                    try {
                        dialog.show(ft, null, false);
                    } catch (Exception e) {
                        // If showing through the host's transaction throws, one retry goes through
                        // tmp's activity with the third argument true; when tmp is null the dialog
                        // is left unshown.
                        if (tmp != null) {
                            dialog.show(tmp.getActivity().getSupportFragmentManager().beginTransaction(), null, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each create and present helper shows its dialog through showDialog and returns it at once,
     * so the returned dialog may still be queued or parked rather than visible.
     */
    public final BaseDialog presentTask(BaseDialog dialog) {
        showDialog((DialogHostView.Host) dialog);
        return dialog;
    }

    public final LoadingMessageDialog createInputDialog(CharSequence message) {
        BaseActivity baseActivity = fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity;
        LoadingMessageDialog dialog = baseActivity.createFactory();
        dialog.title = message;
        showDialog((DialogHostView.Host) dialog);
        return dialog;
    }

    public final MessageDialogFragment createMessageDialog(CharSequence message) {
        BaseActivity baseActivity = fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity;
        MessageDialogFragment dialog = baseActivity.getDefaultHandler();
        dialog.message = message;
        showDialog((DialogHostView.Host) dialog);
        return dialog;
    }

    public final MessageDialogFragment createProgressDialog(CharSequence message) {
        BaseActivity baseActivity = fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity;
        MessageDialogFragment dialog = baseActivity.getEventListener();
        dialog.message = message;
        showDialog((DialogHostView.Host) dialog);
        return dialog;
    }

    /**
     * Built by DatePickerDialog.newInstance rather than a host factory; the arguments pass through
     * unchanged.
     */
    public final DatePickerDialog createAlertDialog(SmartDate calendarDate, String year, CharSequence day, CharSequence month, int messageId, DialogActionListener disableViews, DatePickerDialog.DatePattern enableViews) {
        DatePickerDialog dialog  = DatePickerDialog.newInstance(calendarDate, year, day, month, messageId, disableViews, enableViews);
        showDialog((DialogHostView.Host) dialog);
        return dialog;
    }

    public final ConfirmDialogFragment createChoiceDialog(CharSequence message, DialogActionListener actionListener) {
        BaseActivity baseActivity = fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity;
        ConfirmDialogFragment dialog = baseActivity.createRepository();
        dialog.message = message;
        // The caller's action listener is stored as the dialog's dismissListener.
        dialog.dismissListener = actionListener;
        showDialog((DialogHostView.Host) dialog);
        return dialog;
    }

    /**
     * Dismisses only when the host is resumed, and then only a dismissible, visible shown dialog;
     * otherwise dialogPending records the request for onShown.
     */
    public final void dismissDialog() {
        synchronized (this) {
            if ((fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity) != null && (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).resumed) {
                dialogPending = false;
                if(shownDialog != null) {
                    if(shownDialog.isDismissible() && shownDialog.isVisible()) {
                        DialogHostView.Host tmp = shownDialog;
                        // shownDialog is cleared before dismiss so onDismissed does not take this
                        // dialog for an undrawn one and call onShown.
                        shownDialog = null;
                        // Marks the dismissal as the controller's own so onDismissed does not
                        // cancel the linked request.
                        if(tmp instanceof LoadingMessageDialog) suppressDismiss = true;
                        tmp.setDismissible(true);
                        tmp.dismiss();
                    }
                }
                return;
            }
            else {
                dialogPending = true;
                return;
            }
        }
    }

    /**
     * Like dismissDialog but closes the shown dialog even when it is not dismissible or not yet
     * visible, making it dismissible first; onPage uses it to replace the loading message with a
     * progress dialog.
     */
    private void clearDialog() {
        synchronized (this) {
            if ((fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity) != null && (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).resumed) {
                dialogPending = false;
                if(shownDialog != null) {
                    DialogHostView.Host tmp = shownDialog;
                    shownDialog = null;
                    if(tmp instanceof LoadingMessageDialog) suppressDismiss = true;
                    tmp.setDismissible(true);
                    tmp.dismiss();
                }
                return;
            }
            else {
                dialogPending = true;
                return;
            }
        }
    }

    /**
     * Blocks the calling thread while the error dialog is attached, until onDismissed notifies it;
     * an interrupt ends the wait silently. Every caller in this class runs it on a new thread,
     * keeping the UI thread free.
     */
    public final void waitForDialog() {
        if(waitDialog != null && waitDialog.isAdded()) {
            synchronized (waitDialog) {
                try {
                    waitDialog.wait();
                } catch (InterruptedException e) {}
            }
        }
    }

    @Override
    public final void onDismissed(BaseDialog dialog) {
        // EIApplication.runPendingOnUiThread is called for every dismissal, whatever the dialog.
        EIApplication.runPendingOnUiThread(fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity);
        // A dialog dismissed before it was drawn never calls onShown: free the queue for the next one.
        if(!dialogFree && dialog == shownDialog) onShown(dialog);
        if(hasDialogFlag && dialog instanceof LoadingMessageDialog) {
            // A dismissal started by dismissDialog or clearDialog is consumed here and leaves the
            // request alone.
            if(suppressDismiss) {
                suppressDismiss = false;
                return;
            }
            // Only the loading dialog linked to chainedRequest cancels; a loading dialog from an
            // earlier request does nothing.
            if(chainedRequest != null && chainedRequest == ((LoadingMessageDialog) dialog).listener) {
                WebServiceRequest request = chainedRequest;
                // Dismissing the loading dialog cancels its request
                synchronized (request) {
                    if(request.running) {
                        request.running = false;
                        request.call.cancel();
                    }
                }
                chainedRequest = null;
                return;
            }
        } else {
            // The error dialog is checked only outside the loading-dialog case above.
            MessageDialogFragment current = waitDialog;
            if(dialog == current) {
                // Wakes up the threads blocked in waitForDialog
                synchronized (current) {
                    waitDialog.notifyAll();
                }
                return;
            }
        }
    }

    @Override
    public final void onShown(BaseDialog dialog) {
        // Frees the slot, then performs a dismissal deferred while the dialog was being drawn,
        // then shows the queued dialog; showDialog clears pendingDialog when it proceeds.
        dialogFree = true;
        if(dialogPending) dismissDialog();
        if(pendingDialog != null) {
            showDialog(pendingDialog);
        }
    }

    @Override
    public final void onError(WebServiceException exception, WebServiceRequest request) {
        // A session error clears the session and restarts the host on the UI thread, but only
        // after any error dialog has closed, hence the background thread that waits first.
        if(exception instanceof SessionException) {
            final RequestController controller = this;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    controller.waitForDialog();
                    BaseActivity baseActivity = (controller.fragment != null ? (BaseActivity) controller.fragment.getActivity() : (BaseActivity) controller.activity);
                    if(baseActivity != null) {
                        BaseActivity finalActivity = baseActivity;
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                finalActivity.clearSessionAndRestart();
                            }
                        });
                    }
                }
            }).start();
            return;
        }
        // The error dialog is shown only for the current request with bit 1 set; it is created
        // once and reused, with its message from the host's getErrorMessage.
        if (request == currentRequest && hasWaitFlag) {
            if(waitDialog == null) {
                if (fragment != null && fragment.getActivity() != null)
                    waitDialog = ((BaseActivity) fragment.getActivity()).getEventListener();
                else if (activity != null)
                    waitDialog = ((BaseActivity) activity).getEventListener();
            }
            if(waitDialog != null) {
                if((fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity) != null) {
                    waitDialog.message = (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).getErrorMessage(exception);
                    // With callback set, showDialog does not add this controller as a listener a
                    // second time.
                    waitDialog.callback = this;
                    showDialog((DialogHostView.Host) waitDialog);
                }
            }
            // With bit 4, the back stack is popped on the UI thread after the error dialog closes.
            if(errorFlag) {
                final RequestController controller = this;
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        controller.waitForDialog();
                        if((controller.fragment != null ? (BaseActivity) controller.fragment.getActivity() : (BaseActivity) controller.activity) != null) {
                            BaseActivity baseActivity = (controller.fragment != null ? (BaseActivity) controller.fragment.getActivity() : (BaseActivity) controller.activity);
                            baseActivity.runOnUiThread(new PopBackStackRunnable(baseActivity, null));
                        }
                    }
                }).start();
            }
        }

    }

    @Override
    public final void onStart2(WebServiceRequest request) {

    }

    @Override
    public final void onPage(WebServiceRequest request, int count) {
        // Ignored unless it is the current request with bit 0; the loading message dialog is
        // forced closed and replaced by a LoadingDialog from createDrawerModel, shown directly
        // rather than through showDialog.
        if (request != currentRequest || !hasDialogFlag) return;
        clearDialog();
        if(fragment != null && fragment.getActivity() != null) {
            activeDialog = ((BaseActivity) fragment.getActivity()).createDrawerModel();
        }
        else if(activity != null) {
            activeDialog = ((BaseActivity) activity).createDrawerModel();
        }
        // shownDialog is set directly, so later dismissDialog and onComplete treat this progress
        // dialog as the one shown.
        shownDialog = (LoadingDialog) activeDialog;
        // A count of -1 gives an indeterminate bar; otherwise both numbers in the format carry the
        // suffix ResourceUtils.formatByteSize(count) and the maximum is
        // ResourceUtils.compactValue(count).
        if(count == -1) {
            ((LoadingDialog) activeDialog).setIndeterminate(true);
        } else {
            ((LoadingDialog) activeDialog).setIndeterminate(false);
            ((LoadingDialog) activeDialog).setProgressNumberFormat("%1d" + ResourceUtils.formatByteSize(count) + "/%2d" + ResourceUtils.formatByteSize(count));
            ((LoadingDialog) activeDialog).setMax(ResourceUtils.compactValue(count));
        }
        ((LoadingDialog) activeDialog).show();
    }

    @Override
    public final void onProgress(WebServiceRequest request, int current, int total) {
        if (activeDialog instanceof LoadingDialog) {
            LoadingDialog dialog = (LoadingDialog) activeDialog;
            // A total of -1 leaves the bar unchanged; otherwise the position is
            // ResourceUtils.compactValueFor(current, total), set against the maximum from onPage.
            if(total != -1) {
                dialog.setProgress(ResourceUtils.compactValueFor(current, total));
            }
        }
    }

    @Override
    public final void onFileSaved(WebServiceRequest request, File file, String fileType) {
        // For the current request, the host's delegate closes its dialog, the file opens through a
        // FileProvider URI whose authority is the package name, and then this controller's own
        // dialog is dismissed.
        if (request == currentRequest) {
            if ((fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity) != null)
                (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).delegate.dismissDialog();
            ResourceUtils.openUri(FileProvider.getUriForFile(EIApplication.instance, EIApplication.instance.getPackageName(), file), fileType);
            dismissDialog();
        }
    }

    @Override
    public final void onComplete(WebServiceRequest request) {
        // With bit 2, the blocked UI is released on completion, whatever the request.
        if(clearFlag) {
            BaseActivity baseActivity = fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity;
            EIApplication.runPendingOnUiThread(baseActivity);
        }
        if(request == currentRequest && hasDialogFlag) {
            // Only the loading dialog linked to this request, and still the shown one, is closed.
            if(activeDialog != null && request == chainedRequest) {
                if(shownDialog == activeDialog) {
                    if ((fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity) != null && (fragment != null ? (BaseActivity) fragment.getActivity() : (BaseActivity) activity).resumed) {
                        // A dialog not drawn yet owes its dismissal: onShown pays it.
                        dialogPending = !activeDialog.isVisible();
                        // No suppressDismiss is set, so onDismissed clears chainedRequest and
                        // cancels it only if it is still marked running.
                        if(activeDialog != null && activeDialog.isDismissible() && activeDialog.isVisible()) {
                            activeDialog.setDismissible(true);
                            activeDialog.dismiss();
                        }
                        return;
                    } else {
                        // A host that is not resumed defers the dismissal to the next onShown
                        // through dialogPending.
                        dialogPending = true;
                    }
                }
            }
        }
    }

    @Override
    public final void onDetached(Object tag) {

    }

    @Override
    public final void onAttached(Object tag) {
        // With a non-null tag and a current request, only a tag equal to the request's class name
        // continues; with no current request any tag passes.
        if(tag != null) {
            if(currentRequest != null) {
                if(!tag.equals(currentRequest.getClass().getName())) return;
            }
        }
        // Without autoResume, a fragment host is refreshed on the UI thread once any error dialog
        // closes; only BaseFragment2 fragments are refreshed, through the activity reached by
        // their selector's fragment.
        if(fragment != null && !autoResume) {
            final RequestController controller = this;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    controller.waitForDialog();
                    if (controller.fragment instanceof BaseFragment2) {
                        BaseFragment2 baseFragment = (BaseFragment2) controller.fragment;
                        if ((BaseActivity) baseFragment.selector.fragment.getActivity() != null) {
                            ((BaseActivity) baseFragment.selector.fragment.getActivity()).runOnUiThread(new FragmentRefreshRunnable(baseFragment));
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Fields are those declared by the host's own class, not inherited ones; each marked with
     * RuntimeMarker is stored under Save| plus its name, and a value that is not Serializable is
     * skipped.
     */
    public final void saveState(Bundle bundle) {
        // Get the object which the references for saving have been put on
        Object object = fragment != null ? fragment : activity;
        Field[] fields = object.getClass().getDeclaredFields();
        // Check for fields which should be saved
        for(Field field : fields) {
            if(field.isAnnotationPresent(RuntimeMarker.class)) {
                String name = field.getName();
                field.setAccessible(true);
                try {
                    // Save the object in the bundle
                    bundle.putSerializable("Save|"+name, (Serializable) field.get(object));
                } catch (ClassCastException | IllegalArgumentException | IllegalAccessException e) {
                }
            }
        }
        // The values of DateSupport fields of an activity are saved through their getters
        if(object instanceof Activity) {
            // Example: a DateSupport field range with a boolean open is read through isOpen() and
            // stored under EICache|range|open; static final fields are skipped, and any failure
            // drops only that entry.
            for(Field field : fields) {
                String name = field.getName();
                Object field_object;
                try {
                    // Without setAccessible, a private field not already opened by the first loop
                    // throws IllegalAccessException and is skipped.
                    field_object = field.get(object);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    continue;
                }
                if(field_object instanceof DateSupport) {
                    Field[] fields2 = field_object.getClass().getDeclaredFields();
                    for(Field field2 : fields2) {
                        try {
                            if(Modifier.isFinal(field2.getModifiers()) && Modifier.isStatic(field2.getModifiers())) {
                                // Skip this field, it is constant
                            } else {
                                String methodName;
                                if(field2.getType() == boolean.class) {
                                    methodName = "is" + field2.getName().substring(0, 1).toUpperCase() + field2.getName().substring(1);
                                } else {
                                    methodName = "get" + field2.getName().substring(0, 1).toUpperCase() + field2.getName().substring(1);
                                }
                                // getDeclaredMethod finds only getters declared by the value's own
                                // class, not inherited ones.
                                Method method = field_object.getClass().getDeclaredMethod(methodName);
                                Serializable value = (Serializable) method.invoke(field_object);
                                bundle.putSerializable("EICache|"+name+"|"+field2.getName(), value);
                            }
                        } catch (ClassCastException | IllegalArgumentException | IllegalAccessException e) {
                        } catch (NoSuchMethodException e) {
                            // Method missing
                        } catch (InvocationTargetException e) {
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run after the host's fields exist: Save entries overwrite fields directly, while
     * EICache entries call setters on the DateSupport object the field already holds.
     */
    public final void restoreState(Bundle bundle) {
        // Get the object which the references for restoring have been put on
        Object object = fragment != null ? fragment : activity;
        if(bundle != null) {
            Class<?> c = object.getClass();
            Iterator<String> iterator = bundle.keySet().iterator();
            // Find the references to be restored
            while(iterator.hasNext()) {
                String key = iterator.next();
                if(key == null) continue;
                if(key.startsWith("Save|")){
                    // Save| is five characters, so the rest of the key is the field name; missing
                    // fields or mismatched types are ignored.
                    String name = key.substring(5);
                    try {
                        Field field = c.getDeclaredField(name);
                        field.setAccessible(true);
                        // Restore the field to the new object
                        field.set(object, bundle.get(key));
                    } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                    }
                } else if(key.startsWith("EICache|")) {
                    // EICache| is eight characters; EICache|range|open splits into range and open
                    // and calls the first declared method named setOpen on the object in field
                    // range.
                    String[] string = key.substring(8).split("\\|");
                    // Keys that do not split into exactly two parts are ignored.
                    if(string.length == 2) {
                        String name = string[0];
                        String fieldName = string[1];
                        try {
                            Field field = c.getDeclaredField(name);
                            Object object2 = field.get(object);
                            String setterName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                            // With overloads, the first match in getDeclaredMethods order is used,
                            // and that order is not fixed by the platform.
                            Method[] methods = object2.getClass().getDeclaredMethods();
                            for(Method method : methods) {
                                if(method.getName().equals(setterName)) {
                                    field.getName();
                                    method.invoke(object2, bundle.get(key));
                                    break;
                                }
                            }
                        } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                        } catch (InvocationTargetException e) {
                        }
                    }
                }
            }
        }
    }
}
