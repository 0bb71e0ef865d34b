/*
 * Loading dialog whose text travels in the title field: newInstance stores the message as the
 * title, and onCreateView puts it into the loading_message view of the given layout. The layout
 * must contain loading_message and dialog_root views, or the lookups return null and the calls
 * that follow throw NullPointerException.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

public class LoadingMessageDialog extends BaseDialog {
    public WebServiceRequest listener;

    public LoadingMessageDialog() {
    }

    public static LoadingMessageDialog newInstance(CharSequence message, int layoutResId) {
        LoadingMessageDialog frag = new LoadingMessageDialog();

        frag.title = message;
        frag.layoutId = layoutResId;

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        ViewGroup root = (ViewGroup) inflater.inflate(layoutId, container);

        // With a null message, loading_message keeps whatever text the layout gives it.
        if (title != null) {
            TextView title = (TextView) root.findViewById(R.id.loading_message);

            title.setText(this.title);
        }

        ViewGroup container2 = (ViewGroup) root.findViewById(R.id.dialog_root);
        // A DialogHostView tied to this dialog is added inside dialog_root.
        container2.addView(new DialogHostView(container2.getContext(), this));

        return root;
    }

    /**
     * Returning false tells BaseDialog that a touch outside the dialog must not cancel it.
     */
    @Override
    protected final boolean isCanceledOnTouchOutside() {
        return false;
    }
}
