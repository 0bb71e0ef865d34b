/*
 * Routes the clean-cache feature. Any destination resolves to the FileFollowListActivity intent,
 * and the CLEAN_CACHE process empties the shared CacheHolder and clears the cancellable
 * transaction reference code held by AppSession.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CleanCacheRouter extends FeatureLauncher {
    @Override
    public final Intent getFeatureIntent(@Nullable Destination destination, @Nullable Bundle bundle) {
        // Destination and bundle are ignored, and every call builds a new intent for the same
        // activity.
        return new Intent((Context) AppContext.getInstance(), FileFollowListActivity.class);
    }

    @Override
    public final void callFeatureProcess(AccountAnalyticsEvent userPreferences, Bundle bundle) {
        Intrinsics.checkNotNullParameter(userPreferences, "");
        switch (userPreferences) {
            case CLEAN_CACHE:
                // Created on demand so the reset below always has an instance to clear.
                if (CacheHolder.instance == null) {
                    CacheHolder.instance = new CacheHolder();
                }
                CacheHolder cacheHolder = CacheHolder.instance;
                cacheHolder.data = null;
                cacheHolder.items = null;
                cacheHolder.selection = null;
                cacheHolder.response = null;
                cacheHolder.state = null;
                // Both flags are reset too, so afterwards the holder reports neither loaded nor
                // loading.
                cacheHolder.loaded = false;
                cacheHolder.loading = false;
                // Lazily created in the same way, so the clear call never runs on a null session.
                if (AppSession.instance == null) {
                    AppSession.instance = new AppSession();
                }
                AppSession.instance.clearCancellableTransactionReferenceCode();
                return;
            default:
                super.callFeatureProcess(userPreferences, bundle);
                return;
        }
    }
}
