/*
 * A list item for one login user row. It shows the user name and id, and makes the row clickable
 * and readable by screen readers.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cic_prod.bad.R;
import com.e_i.bad.views.common.BADTextView;

public final class LoginUserItem extends BaseItem {
    /**
     * Null until inflate runs; after that it holds the clickable root of the latest inflated view.
     */
    public ViewGroup rootView;
    private final String userName;
    private final String userId;
    private final View.OnClickListener onClickListener;


    public LoginUserItem(String userName, String userId, View.OnClickListener onClickListener) {
        super(R.layout.re_element_login_form_user);
        this.userName = userName;
        this.userId = userId;
        this.onClickListener = onClickListener;
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The base class inflates the re_element_login_form_user layout, and every lookup below
        // assumes its ids exist.
        View inflate = super.inflate(layoutInflater, viewGroup);
        View findViewById = inflate.findViewById(R.id.root);
        ViewGroup root = (ViewGroup) findViewById;
        this.rootView = root;
        root.setOnClickListener(this.onClickListener);
        // The row's accessibility text comes from a string resource and is set on the root view.
        String string = EIApplication.instance.getString(2131822720);
        AppHelpers.setAccessibilityText(this.rootView, null, string);
        BADTextView textView = (BADTextView) inflate.findViewById(R.id.user_name);
        // The name is shown through setTextOrHide, and its spoken description uses the template
        // "utilisateur : {text}", where {text} stands for the shown text.
        ViewHelpers.setTextOrHide(textView, userName);
        textView.getContext();
        textView.setContentDescriptionUsingText("utilisateur : {text}");
        // The id field's spoken label is the string resource fetched below. Its text is set after
        // the label.
        BADTextView textView2 = (BADTextView) inflate.findViewById(R.id.user_id);
        String string3 = EIApplication.instance.getString(2131822719);
        textView2.setContentDescriptionLabelForObfuscatedText(string3);
        ViewHelpers.setTextOrHide(textView2, userId);
        // Only when a screen reader is active does the whole row become focusable, including in
        // touch mode, so focus can land on the row as one element.
        if (AccessibilityUtils.INSTANCE.isScreenReaderActive()) {
            ViewGroup viewGroup2 = this.rootView;
            viewGroup2.setFocusable(true);
            ViewGroup viewGroup3 = this.rootView;
            viewGroup3.setFocusableInTouchMode(true);
        }
        return inflate;
    }
}
