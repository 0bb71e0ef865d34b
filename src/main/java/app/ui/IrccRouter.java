/*
 * Routes the IRCC feature. Destinations become intents for its terms, test, read-only terms and
 * share screens, and one target maps to a fragment class. Two process events record analytics
 * data, and three element types produce items when the feature flag is on. Each override falls
 * back to the FeatureLauncher superclass for values it does not handle, and the methods share no
 * state.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class IrccRouter extends FeatureLauncher {
    @Override
    public final Intent getFeatureIntent(@Nullable Destination destination, @Nullable Bundle bundle) {
        Intent intent;
        // A null destination skips the switch, which would throw on null, and goes to the base
        // class.
        if (destination != null) {
            switch (destination) {
                case IRCC:
                    TermsGateActivity.Companion companion = TermsGateActivity.Companion;
                    intent = TermsGateActivity.Companion.createIntent((Context) AppContext.getInstance());
                    break;
                case IRCC_TEST_SHUNT_SVI:
                    ShuntSviActivity.Companion companion2 = ShuntSviActivity.Companion;
                    Context context = (Context) AppContext.getInstance();
                    String string;
                    // Falls back to an empty string when there is no bundle or no phone-number
                    // extra, so createIntent always receives a non-null value.
                    if (bundle == null || (string = bundle.getString("EXTRA_PHONE_NUMBER")) == null) {
                        string = "";
                    }
                    intent = ShuntSviActivity.Companion.createIntent(context, string);
                    break;
                case IRCC_CONSULT_TERMS:
                    TermsReadOnlyActivity.Companion companion3 = TermsReadOnlyActivity.Companion;
                    intent = TermsReadOnlyActivity.Companion.createIntent((Context) AppContext.getInstance());
                    break;
                case IRCC_BOTTOM_SHEET:
                    ShareActivity.Companion companion4 = ShareActivity.Companion;
                    // The bundle is passed through unchanged, whatever it contains.
                    intent = ShareActivity.Companion.createIntentWithBundle((Context) AppContext.getInstance(), bundle);
                    break;
                default:
                    intent = null;
                    break;
            }
        } else {
            intent = null;
        }
        // Any unhandled or null destination leaves intent null and defers to the base class.
        return intent == null ? super.getFeatureIntent(destination, bundle) : intent;
    }

    @Override
    public final Class<?> getFeatureActivityClass(FeatureTarget target) {
        Class<?> cls;
        Intrinsics.checkNotNullParameter(target, "");
        switch (target) {
            case IRCC_SETTINGS_FRAGMENT:
                cls = MessageFragment.class;
                break;
            default:
                cls = null;
                break;
        }
        // Only IRCC_SETTINGS_FRAGMENT is mapped here; every other target defers to the base class.
        return cls == null ? super.getFeatureActivityClass(target) : cls;
    }

    @Override
    public final void callFeatureProcess(AccountAnalyticsEvent userPreferences, Bundle bundle) {
        Intrinsics.checkNotNullParameter(userPreferences, "");
        switch (userPreferences) {
            case IRRC_PUT_ANALYTICS:
                // A new ChatController is built on each call, and only its cache is used below.
                CachedRequests chatController = new ChatController();
                String string = bundle != null ? bundle.getString("screen_name") : null;
                String string2 = bundle != null ? bundle.getString("space") : null;
                String string3 = bundle != null ? bundle.getString("subspace") : null;
                // Only keys present in the bundle are copied. A bundle holding just screen_name
                // gives a one-entry map, and a null bundle gives an empty map.
                Map map = new HashMap();
                if (string != null) {
                    map.put("screen_name", string);
                }
                if (string2 != null) {
                    map.put("space", string2);
                }
                if (string3 != null) {
                    map.put("subspace", string3);
                }
                // The map is stored in the controller's LRU cache under a fixed stream key.
                chatController.getCache().getCache().getLruCache().put(new StreamKey("IRCC_ANALYTICS_STREAM_ID"), map);
                return;
            case IRCC_LOG_BOTTOM_SHEET_ANALYTICS:
                ChatResponseMapper.Companion companion = ChatResponseMapper.Companion;
                // The screen name comes from an app string resource and is checked for null before
                // tracking.
                String string4 = MainApplication.appContext.getString(2131821137);
                Intrinsics.checkNotNullExpressionValue(string4, "");
                // The second argument is the bottom-sheet analytics extra, or null when the bundle
                // or the extra is missing.
                ChatResponseMapper.Companion.trackScreen(string4, bundle != null ? bundle.getString("IRCC_BOTTOM_SHEET_ANALYTICS_KEY") : null);
                return;
            default:
                super.callFeatureProcess(userPreferences, bundle);
                return;
        }
    }

    @Override
    public final BaseItem getFeatureElement(IrccElementType irccElementType, Bundle bundle) {
        BaseItem baseItem;
        Intrinsics.checkNotNullParameter(irccElementType, "");
        // With the IRCC feature flag off, no type is matched and the base class supplies the
        // element.
        if (FeatureFlags.hasIrccFeature(Boolean.TRUE)) {
            if (irccElementType == IrccElementType.IRCC_BOTTOM_SHEET_DIALOG_ELEMENT) {
                baseItem = new ContactHolder();
                return baseItem;
            } else if (irccElementType == IrccElementType.IRCC_CALL_ADVISOR_BOTTOM_SHEET_ELEMENT) {
                baseItem = new ContactHolderView();
                return baseItem;
            } else if (irccElementType == IrccElementType.IRCC_ADVISOR_ENTRY) {
                baseItem = new IrccAdvisorEntry();
                return baseItem;
            }
        }
        baseItem = null;
        // Each match above returns early, so baseItem is always null here and this line always
        // yields the base class result.
        return baseItem == null ? super.getFeatureElement(irccElementType, bundle) : baseItem;
    }
}
