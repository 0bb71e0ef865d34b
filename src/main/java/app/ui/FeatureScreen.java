/*
 * An ActivityLauncher tied to a Feature, whose start opens the preset intent when one is assigned.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

public final class FeatureScreen extends ActivityLauncher {
    public Feature feature = null;
    public Intent intent = null;

    public FeatureScreen(String str, int i, Class<?> cls, Feature feature) {
        super(str, i, cls);
        this.feature = feature;
    }

    @Override
    public final void start(Activity activity) {
        Intent intent = this.intent;
        // With no intent set, the parent's launch behaviour applies.
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            super.start(activity);
        }
    }
}
