/*
 * Builds the intent for a link through AuthActivity's companion, passing 0.0f and three nulls.
 * Only the context is forwarded; the link item and string are null-checked but otherwise ignored.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class ChatIntentFactory extends ActionSet {
    @Override // app.ui.ActionSet
    public final Intent createIntent(Context context, LinkItem linkItem, String str) {
        Intrinsics.checkNotNullParameter(context, "");
        Intrinsics.checkNotNullParameter(linkItem, "");
        Intrinsics.checkNotNullParameter(str, "");
        AuthActivity.Companion companion = AuthActivity.Companion;
        return companion.createIntent(context, 0.0f, null, null, null);
    }
}
