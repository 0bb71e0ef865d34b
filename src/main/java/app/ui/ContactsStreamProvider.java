/*
 * Wraps a contact list emitter bound to the given context in a cached stream; Observable.create
 * runs the emitter again for each subscriber.
 */
package app.ui;

import io.reactivex.Observable;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsStreamProvider extends CachedRequests {
    public static CachedStream createStream(Context context) {
        Intrinsics.checkNotNullParameter(context, "");
        return new CachedStream(new StreamKey("READ_CONTACT_STREAM_ID"), Observable.create(new ContactListSource(context).new ContactListEmitter()), true);
    }
}
