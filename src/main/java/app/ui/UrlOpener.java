/*
 * Package-added receiver that compares the added package with a string resource of the
 * application. On a match it opens the address waiting in SearchHolder.query with an
 * android.intent.action.VIEW intent and clears that address.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener extends PackageAddedReceiver {

    @Override
    public final void onPackageAdded(Context context, String str) {
        String string = MainApplication.instance.getString(2131822319);
        if (string.equals(str)) {
            // The holder is created lazily when absent; a fresh holder has a null query, so
            // nothing is opened.
            if (SearchHolder.instance == null) {
                SearchHolder.instance = new SearchHolder();
            }
            SearchHolder searchHolder = SearchHolder.instance;
            String query = searchHolder.query;
            CharSequence url = (CharSequence)query;
            // open the pending address once, then clear it
            if (url != null && !StringUtils.isBlank(url)) {
                if (SearchHolder.instance == null) {
                    SearchHolder.instance = new SearchHolder();
                }
                // The query is cleared before startActivity, so the address is dropped even if
                // starting the activity throws.
                SearchHolder.instance.query = null;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(query));
                intent.setFlags(268435456);
                context.startActivity(intent);
            }
        }
    }
}
