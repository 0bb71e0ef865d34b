/*
 * Answers the app's feature-routing queries for the advisor feature. Each override maps a known
 * enum value to an advisor activity or fragment class, an intent or a data stream, and hands every
 * other value to the FeatureLauncher superclass. The three methods are independent lookups that
 * share no state.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class AdvisorRouter extends FeatureLauncher {
    @Override
    public final Class<?> getFeatureActivityClass(FeatureTarget target) {
        Class<?> cls;
        // Kotlin's parameter check throws on a null target, so the switch below never sees null.
        Intrinsics.checkNotNullParameter(target, "");
        switch (target) {
            case ADVISOR_ACTIVITY:
                cls = ConseillerActivity.class;
                break;
            case ADVISOR_CARD_FRAGMENT:
                cls = AdvisorDetailFragment.class;
                break;
            default:
                cls = null;
                break;
        }
        // A null from the switch means this router does not handle the target, so the base class
        // decides.
        return cls == null ? super.getFeatureActivityClass(target) : cls;
    }

    @Override
    public final Intent getFeatureIntent(@Nullable Destination destination, @Nullable Bundle bundle) {
        Intent intent;
        // The null check comes before the switch because switching on a null enum throws; a null
        // destination goes to the base class.
        if (destination != null) {
            switch (destination) {
                case BANK_TELLER:
                    intent = new Intent((Context) AppContext.getInstance(), ConseillerActivity.class);
                    break;
                default:
                    intent = null;
                    break;
            }
        } else {
            intent = null;
        }
        return intent == null ? super.getFeatureIntent(destination, bundle) : intent;
    }

    @Override
    public final Observable<? extends StreamResult> getFeatureObservable(FeatureEvent event, Bundle bundle) {
        Observable<? extends StreamResult> observable;
        Intrinsics.checkNotNullParameter(event, "");
        switch (event) {
            case ADVISOR_PHONE_NUMBER: {
                // A fresh InfoStreams is built on each call, its advisor info stream is requested
                // with false, and each emitted item is mapped through PhoneNumberExtractor.
                observable = new InfoStreams().advisorInfoStream(false).getStream().map(PhoneNumberExtractor.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(observable, "");
                break;
            }
            default:
                observable = super.getFeatureObservable(event, bundle);
                break;
        }
        return observable;
    }
}
