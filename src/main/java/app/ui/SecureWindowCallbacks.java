/*
 * When an activity is created, runs the base handling, then sets FLAG_SECURE on its window, which
 * blocks screenshots and display on outputs that are not secure. An activity without a window is
 * skipped.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import kotlin.jvm.internal.Intrinsics;

public final class SecureWindowCallbacks extends FlowActivityCallbacks {

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "");

        super.onActivityCreated(activity, savedInstanceState);

        Window window = activity.getWindow();
        if (window != null) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
