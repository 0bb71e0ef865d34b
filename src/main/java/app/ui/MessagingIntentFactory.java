/*
 * Routes messaging requests. getFeatureIntent builds mailbox or compose intents, and
 * getFeatureObservable builds a cached, mapped stream of the last unread mail.
 * getFeatureActivityClass resolves one fragment target, and callFeatureProcess clears ParamHolder
 * on CLEAN_CACHE. Each method handles only its listed cases and hands everything else, including a
 * null destination, to the FeatureLauncher implementation.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;

public final class MessagingIntentFactory extends FeatureLauncher {
    @Override
    public final Intent getFeatureIntent(Destination destination, Bundle bundle) {
        if (destination != null) {
            switch (destination) {
                case MESSAGING:
                    // The Intrinsics checks throw if an activity factory returns null, so these
                    // two cases never return a null intent.
                    Intent newIntent = MessagesActivity.newIntent((Context) AppHelpers.getContext());
                    Intrinsics.checkNotNullExpressionValue(newIntent, "");
                    return newIntent;
                case NEW_MESSAGE:
                    // Subject and message are optional: a missing bundle or key passes null to
                    // createSubjectIntent.
                    String string = bundle != null ? bundle.getString("MAIL_SUBJECT_EXTRA") : null;
                    String string2 = bundle != null ? bundle.getString("MAIL_MESSAGE_EXTRA") : null;
                    Context context = (Context) AppHelpers.getContext();
                    Intent createSubjectIntent = MailComposeActivity.createSubjectIntent(context, string, string2);
                    Intrinsics.checkNotNullExpressionValue(createSubjectIntent, "");
                    return createSubjectIntent;
                default:
                    break;
            }
        }
        return super.getFeatureIntent(destination, bundle);
    }

    @Override
    public final Observable<? extends StreamResult> getFeatureObservable(FeatureEvent featureEvent, Bundle bundle) {
        Observable<? extends StreamResult> mapDataStream;
        Intrinsics.checkNotNullParameter(featureEvent, "");
        switch (featureEvent) {
            case MAILBOX_LAST_UNREAD_MAIL:
                // The raw last-unread-mail stream is mapped by UnreadMailPreviewMapper first. The
                // mapped stream, not the raw one, is what withCache receives, under the key
                // LAST_UNREAD_MAIL_CACHE_ID and with the repository's own cache.
                MailboxRepository mailboxRepository = new MailboxRepository();
                StreamKey streamKey = new StreamKey("LAST_UNREAD_MAIL_CACHE_ID");
                Observable lastUnreadMailStream = MailboxRepository.getLastUnreadMailStream();
                Function mapper = UnreadMailPreviewMapper.INSTANCE;
                // Building ObservableMap directly bypasses Observable.map, so the mapper null
                // check and the onAssembly hook that map would apply are done by hand here.
                if (mapper == null) {
                    throw new NullPointerException("mapper is null");
                }
                Observable mapDataStream2 = new ObservableMap<>(lastUnreadMailStream, mapper);
                // Optional global hook applied to the newly built stream
                mapDataStream2 = RxJavaPlugins.onAssembly(mapDataStream2);
                Intrinsics.checkNotNullExpressionValue(mapDataStream2, "");
                mapDataStream = mailboxRepository.withCache(streamKey, mapDataStream2, mailboxRepository.getCache());
                break;
            default:
                mapDataStream = super.getFeatureObservable(featureEvent, bundle);
                break;
        }
        return mapDataStream;
    }

    @Override
    public final Class<?> getFeatureActivityClass(FeatureTarget featureTarget) {
        Intrinsics.checkNotNullParameter(featureTarget, "");
        // Only MAILBOX_ADVISOR_FRAGMENT resolves here. Every other target leaves cls null and
        // defers to the parent.
        Class<MailboxFragment> cls = null;
        FeatureTarget featureTarget2 = featureTarget;
        switch (featureTarget2) {
            case MAILBOX_ADVISOR_FRAGMENT:
                cls = MailboxFragment.class;
                break;
        }
        return cls == null ? super.getFeatureActivityClass(featureTarget) : cls;
    }

    @Override
    public final void callFeatureProcess(AccountAnalyticsEvent accountAnalyticsEvent, Bundle bundle) {
        Intrinsics.checkNotNullParameter(accountAnalyticsEvent, "");
        switch (accountAnalyticsEvent) {
            case CLEAN_CACHE:
                // ParamHolder is created on demand, so both fields can be cleared even if nothing
                // set it up yet. CLEAN_CACHE returns without calling the parent, so the parent's
                // handling does not run for it.
                if (ParamHolder.instance == null) {
                    ParamHolder.instance = new ParamHolder();
                }
                ParamHolder paramHolder = ParamHolder.instance;
                paramHolder.primary = null;
                paramHolder.secondary = null;
                return;
            default:
                super.callFeatureProcess(accountAnalyticsEvent, bundle);
                return;
        }
    }
}
