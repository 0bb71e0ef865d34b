/*
 * Single-fragment screen hosting NatureSelectionFragment for choosing flow types. The constructor
 * creates the shared FragmentUtils instance when none exists, before any fragment runs, and the
 * back key closes the whole screen.
 */
package app.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class FlowTypeSelectionActivity extends BaseSingleFragmentActivity {

    public FlowTypeSelectionActivity() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
    }

    @Override
    public final String getTitleText() {
        return "Sélection types de flux";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
            showFragment(Fragment.instantiate(FlowTypeSelectionActivity.this,
                    NatureSelectionFragment.class.getName()), true, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key-up finishes the activity directly, so back never pops this screen's fragment
        // stack; the key-down and all other keys take the normal route.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
