/*
 * On each activity creation, gets the activity's runtime class and looks it up in
 * PinStorage.blockedClasses with a binary search. When the class is not found, a
 * SecurityBreachHandler is constructed. Any throwable raised along the way leaves through rethrow.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ClassCheckCallback extends ActivityCallbacksAdapter {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            Intrinsics.checkNotNullParameter(activity, "");
            Class[] blockedClasses = PinStorage.blockedClasses;
            Intrinsics.checkNotNullExpressionValue(blockedClasses, "");

            // Récupérer la classe de l'activité par réflexion
            Object activityClass;
            try {
                // getClass is invoked reflectively; a failure carrying a cause, such as the
                // wrapper around an exception thrown by the invoked method, is unwrapped to that
                // cause before being rethrown.
                activityClass = Object.class.getMethod("getClass", (Class[]) null).invoke(activity, (Object[]) null);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw error;
                }
            }

            Intrinsics.checkNotNullParameter(blockedClasses, "");
            boolean found;
            // A non-negative index counts as found; any negative result means the class is absent.
            if (ArrayUtils.binarySearch(blockedClasses, activityClass) >= 0) {
                found = true;
            } else {
                found = false;
            }

            if (!found) {
                // The instance is discarded at once, so its effect comes from construction alone.
                new SecurityBreachHandler();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Relance une exception vérifiée sans la déclarer
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged, and
        // the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
