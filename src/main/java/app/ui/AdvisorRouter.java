package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps advisor targets, destinations and events to concrete classes. Anything it does not handle
 * goes to the FeatureLauncher defaults.
 */
public final class AdvisorRouter extends FeatureLauncher {
    @Override
    public final Class<?> getFeatureActivityClass(FeatureTarget target) {
        Class<?> cls;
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
        // A null here means the target is neither of the two advisor cases.
        return cls == null ? super.getFeatureActivityClass(target) : cls;
    }

    @Override
    public final Intent getFeatureIntent(@Nullable Destination destination, @Nullable Bundle bundle) {
        Intent intent;
        // A null destination is deferred to the superclass like any unhandled one.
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
                // The advisor info stream is mapped through PhoneNumberExtractor. A missing
                // extractor instance fails here, at assembly, rather than on the first emission.
                Observable source = InfoStreams.advisorInfo(new InfoStreams()).getStream();
                MapFunction mapper = (MapFunction) PhoneNumberExtractor.instance;
                if (mapper == null) {
                    throw new NullPointerException("mapper is null");
                }
                MappedObservable mapped = new MappedObservable<>(source, mapper);
                // passes the stream through the global assembly hook when one is installed
                MapFunction assemblyHook = CharMixer.Hooks.onAssembly;
                if (assemblyHook != null) {
                    observable = (Observable) CharMixer.Hooks.apply(assemblyHook, mapped);
                } else {
                    observable = mapped;
                }
                Intrinsics.checkNotNullExpressionValue(observable, "");
                break;
            }
            default:
                // Every other event is deferred to the superclass.
                observable = super.getFeatureObservable(event, bundle);
                break;
        }
        return observable;
    }
}
