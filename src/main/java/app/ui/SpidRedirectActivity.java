/*
 * Relays a SPID response: on creation it opens AccountTabsActivity with fixed flags and the
 * SPID_RESPONSE_EXTRA passed on from its own intent, then finishes at once.
 */
package app.ui;

import android.os.Bundle;

public final class SpidRedirectActivity extends SpidLayoutActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AccountTabsActivity.Companion companion = AccountTabsActivity.Companion;
        startActivity(companion.createIntent(this).addFlags(603979776).putExtra("SPID_RESPONSE_EXTRA", getIntent().getSerializableExtra("SPID_RESPONSE_EXTRA")));
        finish();
    }

    @Override
    public final void clearNavigationEntry() {
    }
}
