/*
 * Edits two stored text settings, the additional cookie and the custom auth URL, in a two-field
 * form. onViewReady creates the fields, fills them from preferences and adds the button row.
 * onSubmit writes both values back and then pops the back stack on the UI thread. isChildHandling
 * shows a confirmation dialog and returns true. Confirming runs onSubmit, and cancelling pops the
 * back stack without saving.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.google.gson.reflect.TypeToken;

public class InsuranceAuthSettingsFragment extends BaseFormFragment {

    private TextFieldHolder customAuthUrlPref;

    private TextFieldHolder additionalCookiePref;

    @Override
    public final void onViewReady(final View view,
                                  final Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        // The resources come from the attached activity, or from the application when the fragment
        // is detached. Both holders must exist before the reads below call setText on them.
        additionalCookiePref = addPlainField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131823836));
        customAuthUrlPref = addPlainField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131823847));

        // Both reads share one try, so if the first throws, the second field is not filled either.
        try {
            // Each key is read as a String with a null default.
            additionalCookiePref.setText(getPreferences().getValue("com.e_i.bad.ADDITIONAL_COOKIE", TypeToken.get(String.class), null));
            customAuthUrlPref.setText(getPreferences().getValue("com.e_i.bad.CUSTOM_AUTH_URL", TypeToken.get(String.class), null));
        } catch (NullPreferencesException e) {
            // no stored preferences: the fields stay empty
        }

        addButtons(R.layout.re_element_formitem_button_holder, R.layout.re_element_formitem_button_cancel, R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822058), (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131823844), null);
    }

    @Override
    public final void onSubmit() {
        try {
            // Both writes share one try, so if the first throws, the second value is not saved.
            getPreferences().setValue("com.e_i.bad.ADDITIONAL_COOKIE", additionalCookiePref.getText());
            getPreferences().setValue("com.e_i.bad.CUSTOM_AUTH_URL", customAuthUrlPref.getText());
        } catch (NullPreferencesException e) {
            // preferences unavailable: nothing is saved
        }

        BaseActivity ic = getHostActivity();
        // The pop runs after the try in every case, even when nothing was saved.
        ic.runOnUiThread(new PopBackStackRunnable(ic, null));
    }

    @Override
    public final void onAction(FieldAction action) {
        // The action argument is not inspected: every field action shows the same resource
        // message.
        CharSequence message = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131823828);

        createMessage(message);
    }

    @Override
    public final boolean isChildHandling() {
        // The outer instance is captured so the anonymous listener can call onSubmit and
        // getHostActivity on it.
        final InsuranceAuthSettingsFragment fragment = this;
        final DialogActionListener listener = new DialogActionListener() {

            @Override
            public final void onConfirm(final BaseDialog dialog) {
                fragment.onSubmit();
            }

            @Override
            public final void onCancel(final BaseDialog dialog) {
                BaseActivity ic = fragment.getHostActivity();
                ic.runOnUiThread(new PopBackStackRunnable(ic, null));
            }

            // Other dialog events are deliberately ignored.
            @Override
            public final void onDialogEvent(final BaseDialog dialog) {
            }
        };

        String message = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131823829);

        createMessageWithListener(message, listener);

        // Returning true tells the caller that this fragment handled the event itself.
        return true;
    }
}
