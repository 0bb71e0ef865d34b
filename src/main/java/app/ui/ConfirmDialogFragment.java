/*
 * Builds and runs a confirm dialog. newInstance fills the inherited title, message, layout and
 * listener fields. onCreateView inflates the layout, shows the title and message only when
 * present, always binds the validate button, and shows the cancel and later buttons only when they
 * have text. onClick passes validate and cancel clicks to the listener and then dismisses. A
 * hidden DialogHostView added to the layout root calls back into this dialog once it is attached
 * to a window. The button fields stay null until onCreateView has run, so getValidateButton
 * returns null before that.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cic_prod.bad.R;

public class ConfirmDialogFragment extends BaseDialog implements View.OnClickListener
{
    private Button validateButton=null;
    private Button cancelButton=null;
    private Button laterButton=null;
    private String laterText=null;
    private TextView messageView;

    public static ConfirmDialogFragment newInstance(CharSequence title,CharSequence text,CharSequence validateText,CharSequence cancelText,int layoutId,DialogActionListener listener)
    {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.title=title;
        dialogFragment.message=text;
        dialogFragment.setValidateText(validateText);
        dialogFragment.setCancelText(cancelText);

        dialogFragment.layoutId=layoutId;
        dialogFragment.dismissListener=listener;

        return dialogFragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        if (savedInstanceState!= null)
            restoreState(savedInstanceState);

        View mainView=(ViewGroup) inflater.inflate(layoutId, container);

        if(title!=null) {
            TextView view1=(TextView) mainView.findViewById(androidx.media.R.id.title);
            view1.setText(title);
            view1.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(message)) {
            messageView =(TextView) mainView.findViewById(R.id.message);
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        // The validate button is always looked up and bound, so every layout passed as layoutId
        // needs an R.id.validate button, or setText is called on null.
        validateButton=(Button) mainView.findViewById(R.id.validate);
        validateButton.setText(validateText);
        validateButton.setOnClickListener(this);

        if(!TextUtils.isEmpty(cancelText)){
            cancelButton =(Button) mainView.findViewById(R.id.cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(this);
        }else if(cancelButton!=null){
            cancelButton =(Button) mainView.findViewById(R.id.cancel);
            cancelButton.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(laterText)){
            laterButton =(Button) mainView.findViewById(R.id.later);
            laterButton.setVisibility(View.VISIBLE);
            laterButton.setText(laterText);
            laterButton.setOnClickListener(this);
        }else if(laterButton!=null){
            laterButton =(Button) mainView.findViewById(R.id.later);
            laterButton.setVisibility(View.GONE);
        }

        // Add a hidden helper view that notifies this dialog once attached
        ViewGroup rootView=(ViewGroup) mainView.findViewById(R.id.dialog_root);
        // R.id.dialog_root must exist in the layout, otherwise addView is called on null.
        rootView.addView(new DialogHostView(rootView.getContext(),this));

        return mainView;
    }

    @Override
    public void onClick(View v)
    {
        // Callbacks fire only when the listener is a DialogActionListener; any other listener, or
        // a click on the later button, leads straight to dismiss.
        if(dismissListener instanceof DialogActionListener) {
            DialogActionListener listener=(DialogActionListener)dismissListener;
            if (v.equals(validateButton))
                listener.onConfirm(ConfirmDialogFragment.this);
            else if (v.equals(cancelButton))
                listener.onCancel(ConfirmDialogFragment.this);
        }

        // Dismisses after every click, including clicks that triggered no callback.
        dismiss();
    }

    public final Button getValidateButton()
    {
        synchronized (this) {
            return validateButton;
        }
    }
}
