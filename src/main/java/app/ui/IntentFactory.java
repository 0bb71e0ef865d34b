/*
 * Maps navigation destinations and feature targets to Android intents or activity classes for
 * branch details and the POI locator. Any case it does not handle, or cannot build, falls back to
 * the FeatureLauncher superclass.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public final class IntentFactory extends FeatureLauncher {
    /**
     * Returns a locally built intent when possible, otherwise whatever the superclass produces for
     * the same arguments.
     */
    @Override 
    public final Intent getFeatureIntent(Destination destination, Bundle bundle) {
        Intent intent = null;
        if (destination != null) {
            switch (destination) {
                case BRANCH_DETAIL:
                    // A null bundle, or an extra of another type, leaves branchAdvisor null, so no
                    // intent is built here.
                    Serializable advisorExtra = bundle == null ? null : bundle.getSerializable("ADVISOR_EXTRA");
                    BranchAdvisor branchAdvisor = advisorExtra instanceof BranchAdvisor ? (BranchAdvisor) advisorExtra : null;
                    if (branchAdvisor != null) {
                        intent = BranchDetailsHost.IntentFactory.createIntent((Context) AppHelpers.getAppContext(), branchAdvisor.getBankCode(), branchAdvisor.getBranchCode(), branchAdvisor.getOfficeCode());
                    }
                    break;
                case LOCATOR:
                    intent = new Intent((Context) AppHelpers.getAppContext(), PoiLocationActivity.class);
                    break;
                default:
                    break;
            }
        }
        // For example, BRANCH_DETAIL without an advisor extra, or a null destination, is delegated
        // to super.
        return intent == null ? super.getFeatureIntent(destination, bundle) : intent;
    }

    @Override 
    public final Class<?> getFeatureActivityClass(FeatureTarget featureTarget) {
        Class<?> activityClass;
        // Unlike getFeatureIntent, there is no null check here: switching on a null enum throws
        // NullPointerException.
        switch (featureTarget) {
            case LOCATOR_ACTIVITY:
                activityClass = PoiLocationActivity.class;
                break;
            default:
                activityClass = null;
                break;
        }
        return activityClass == null ? super.getFeatureActivityClass(featureTarget) : activityClass;
    }
}
