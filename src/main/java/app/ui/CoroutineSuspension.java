/*
 * Returns the marker a suspending function returns to signal that it has suspended.
 */
package app.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CoroutineSuspension {
    public static final Object suspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
