/*
 * Single-fragment screen hosting ValidationFragment to validate or reject a file, chosen by the
 * boolean VALIDATE_PARAM extra, for the account held in the shared FragmentUtils instance.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ValidateFileActivity extends BaseSingleFragmentActivity {

    private FragmentUtils preferences;

    private boolean validate;

    public ValidateFileActivity() {
        if (FragmentUtils.instance == null)
            FragmentUtils.instance = new FragmentUtils();

        this.preferences = FragmentUtils.instance;
    }

    @Override
    public final String getTitleText() {
        // get the validate criteria
        Bundle extras = getIntent().getExtras();
        // Reading the extra here also sets the validate field. Without the extra, validate stays
        // false and the title is "Rejeter fichier"; with VALIDATE_PARAM true it is "Valider
        // fichier".
        if (extras != null && extras.containsKey("VALIDATE_PARAM"))
            this.validate = extras.getBoolean("VALIDATE_PARAM");

        if (validate)
            return "Valider fichier";
        else
            return "Rejeter fichier";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish when no account is set
        if (preferences.adapter == null)
            finish();

        if (savedInstanceState == null)
            showFragment(Fragment.instantiate(ValidateFileActivity.this,
                    ValidationFragment.class.getName()), false, null);
    }
}
