/*
 * File validation screen hosting OtpCheckFragment. It uses the lazily created FragmentUtils
 * singleton as fileState and finishes when that state has no adapter.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ValidateFileActivity2 extends BaseSingleFragmentActivity {

    private FragmentUtils fileState;

    public ValidateFileActivity2(){

        if(FragmentUtils.instance == null){
            FragmentUtils.instance = new FragmentUtils();
        }
        fileState = FragmentUtils.instance;
    }

    @Override
    public final String getTitleText() {
        return "Valider fichier";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not return early, so on first creation the fragment is still added when
        // adapter is null.
        if (fileState.adapter == null) {
            finish();
        }

        if (savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, OtpCheckFragment.class.getName());
            showFragment(f, false, null);
        }
    }
}
