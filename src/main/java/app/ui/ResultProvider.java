/*
 * Abstract form fragment that fixes the layout id at 0 and makes wrapIntent return null; both
 * methods are final, so subclasses cannot change them.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import java.util.ArrayList;

public abstract class ResultProvider extends FormFragment {
    @Override
    public final int getLayoutResId() {
        return 0;
    }

    @Override
    public final Pair<Intent, Bundle> wrapIntent(Context context, Intent intent, Bundle options, ArrayList<PermissionRequestInfo> permissions) {
        return null;
    }
}
