/*
 * Chooses the documents feature's launch intent from the destination. A null destination and every
 * value other than DOCUMENTS or RIB get the document tabs screen, and this method never falls back
 * to the base class.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class DocumentsRouter extends FeatureLauncher {
    @Override
    public final Intent getFeatureIntent(@Nullable Destination destination, @Nullable Bundle bundle) {
        Intent intent;
        // Checked before the switch because switching on a null enum throws.
        if (destination != null) {
            switch (destination) {
                case DOCUMENTS:
                    intent = new Intent((Context) AppContext.getInstance(), TitledFragment.class);
                    return intent;
                case RIB:
                    intent = new Intent((Context) AppContext.getInstance(), RibListRoute.class);
                    return intent;
                default:
                    break;
            }
        }
        // Reached for a null destination and for any value other than DOCUMENTS or RIB.
        DocumentTabsFragment.Companion companion = DocumentTabsFragment.Companion;
        intent = DocumentTabsFragment.Companion.createLaunchIntent((Context) AppContext.getInstance());
        return intent;
    }
}
