/*
 * Base dialog fragment that keeps its title, message, button texts, layout id and date across
 * recreation, and reports its lifecycle to two listeners. onCreateDialog restores saved state and
 * builds a CancelableDialog from the cancel flags. show resets the attach timer. onHostAttached
 * then polls until the fragment is visible, or until 5 s pass, before calling onShown. onDismiss
 * notifies dismissListener first and the visibility callback second, so a subclass that stores a
 * DialogActionListener in dismissListener gets its own event before onDismissed.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;

public class BaseDialog extends DialogFragment implements DialogHostView.Host {

    /**
     * Null until onCreateDialog runs, which is why setDismissible checks it before writing
     * through.
     */
    public CancelableDialog dialog;

    public int layoutId = 0;
    public boolean cancelable = true;
    public boolean touchCancelable = true;
    public CharSequence title;
    public CharSequence message;
    protected CharSequence validateText;
    protected CharSequence cancelText;
    public DialogVisibilityListener callback;
    protected Calendar date;
    public DialogCallback dismissListener;
    /**
     * -1 means no attach has been seen for the current showing. show resets it and the first
     * onHostAttached call records the time.
     */
    public long showStartMillis = -1L;

    public final Calendar getDate() {
        return date;
    }

    public final void setDate(Calendar date) {
        this.date = date;
    }

    public final void setValidateText(CharSequence validateText) {
        this.validateText = validateText;
    }

    public final void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Read once, in onCreateDialog, so overriding it only affects dialogs created afterwards.
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public final void addListener(DialogVisibilityListener listener) { this.callback = listener; }

    @Override
    public final boolean isDismissible() { return touchCancelable; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved fields are restored before the dialog is built. Listeners are not part of the
        // saved state, so a recreated instance has none until they are set again.
        restoreState(savedInstanceState);

        dialog = new CancelableDialog(getActivity(), 2131886335);
        // The flag is copied into the dialog at creation. Later changes must go through
        // setDismissible to reach an existing dialog.
        dialog.dismissible = cancelable;
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccessibilityUtils.INSTANCE.announce(getString(2131821968));

        // clip view corners for android 5.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                && view != null) {
            view.setClipToOutline(true);
        }
    }

    @Override
    public final int show(FragmentTransaction transaction, String tag, boolean showAllowingStateLoss) {
        // Resetting here gives each showing its own 5000 ms polling window in onHostAttached.
        showStartMillis = -1L;

        // This path skips DialogFragment.show and commits with commitAllowingStateLoss, so it can
        // run after state has been saved. It returns that commit's identifier.
        if (showAllowingStateLoss) {
            setShowsDialog(true);
            transaction.add(this, tag);
            return transaction.commitAllowingStateLoss();
        }

        return super.show(transaction, tag);
    }

    @Override
    public void onDismiss (DialogInterface dialog) {
        super.onDismiss(dialog);
        // dismissListener runs before callback. DatePickerDialog stores its action listener here,
        // so that listener also receives onDialogEvent after its onConfirm or onCancel.
        if (dismissListener != null) {
            dismissListener.onDialogEvent(this);
        }
        if (callback != null) {
            callback.onDismissed(this);
        }
    }

    @Override
    public final void setDismissible(boolean dismissible) {
        // The live dialog is updated when one exists, and cancelable is updated for any dialog
        // created later.
        if (dialog != null) {
            dialog.dismissible = dismissible;
        }
        cancelable = dismissible;
    }

    @Override
    public final void onHostAttached() {
        if (showStartMillis == -1L) {
            // Only the first call of a showing sets the start time. The re-posted calls keep it,
            // so the deadline does not move.
            showStartMillis = System.currentTimeMillis();
        }

        // while not visible, retry every 50 ms for up to 5 s, on the main thread
        if (!isVisible() && System.currentTimeMillis() < showStartMillis + 5000L) {
            final BaseDialog listener = this;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onHostAttached();
                }
            }, 50L);
            return;
        }
        // Reached once the fragment is visible, or after the deadline whether visible or not. For
        // example, if the fragment never becomes visible, about 100 posts at 50 ms pass before
        // onShown fires anyway.
        if (callback != null) {
            callback.onShown(this);
        }
    }

    @Override
    public void dismiss(){
        try{
            // Any exception from the normal dismissal is swallowed.
            super.dismiss();
        } catch (Exception e) {
            // ignore
        }

        final BaseDialog baseFragment = this;
        // A second dismissal attempt runs on a new thread, only while the fragment is still
        // visible and has a fragment manager, and it also swallows exceptions.
        Thread t = new Thread() {
            @Override
            public void run() {
                try{
                    if (baseFragment != null && baseFragment.isVisible() && baseFragment.getFragmentManager() != null){
                        BaseDialog.super.dismiss();
                    }
                }
                catch (Exception e) {
                    // ignore
                }
            }
        };
        t.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreState. The date is stored as a
        // Serializable Calendar.
        outState.putInt("this.layoutId", layoutId);
        outState.putCharSequence("this.title", title);
        outState.putCharSequence("this.message", message);
        outState.putCharSequence("this.validateText", validateText);
        outState.putCharSequence("this.cancelText", cancelText);
        outState.putSerializable("this.date", date);
    }

    /**
     * Called from onCreateDialog and from DatePickerDialog.onCreateView. A null bundle leaves
     * every field as it is.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key yields 0 for the layout id and null for the other values.
            layoutId = savedInstanceState.getInt("this.layoutId");
            title = savedInstanceState.getCharSequence("this.title");
            message = savedInstanceState.getCharSequence("this.message");
            validateText = savedInstanceState.getCharSequence("this.validateText");
            cancelText = savedInstanceState.getCharSequence("this.cancelText");
            date = (Calendar) savedInstanceState.getSerializable("this.date");
        }
    }
}
