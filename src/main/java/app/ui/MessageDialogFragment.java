/*
 * Plain message dialog. newInstance stores the title, message, button text and layout on the
 * BaseDialog fields. onCreateView fills the title, message and validate button of the inflated
 * layout. A click on the button only dismisses the dialog.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cic_prod.bad.R;

public class MessageDialogFragment extends BaseDialog implements View.OnClickListener {
    public MessageDialogFragment() {
    }

    public static MessageDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence validate, int layoutResId) {
        MessageDialogFragment frag = new MessageDialogFragment();

        frag.title = title;
        frag.message = message;
        frag.setValidateText(validate);
        frag.layoutId = layoutResId;

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        ViewGroup root = (ViewGroup) inflater.inflate(layoutId, container);

        // A null title or message leaves that view as the layout defines it, unlike
        // ListDialogFragment, which hides a missing message.
        if (title != null) {
            TextView title = (TextView) root.findViewById(androidx.media.R.id.title);

            title.setText(this.title);
        }

        if (message != null) {
            TextView message = (TextView) root.findViewById(R.id.message);

            message.setText(this.message);
        }

        // The layout passed to newInstance must contain validate and dialog_root views; otherwise
        // findViewById returns null and these calls throw NullPointerException.
        Button button = (Button) root.findViewById(R.id.validate);

        button.setText(validateText);
        button.setOnClickListener(this);

        ViewGroup container2 = (ViewGroup) root.findViewById(R.id.dialog_root);
        container2.addView(new DialogHostView(container2.getContext(), this));

        return root;
    }

    @Override
    public void onClick(View source) {
        // This dialog is the listener only for the validate button, so every click here comes from
        // that button.
        dismiss();
    }
}
