/*
 * Platform hook that records one throwable as suppressed by another. It calls
 * Throwable.addSuppressed through reflection and rethrows whatever that call throws.
 */
package app.ui;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends PlatformImplementations {

    @Override
    public final void addSuppressed(Throwable t1, Throwable t2) {
        try {
            Intrinsics.checkNotNullParameter(t1, "");
            Intrinsics.checkNotNullParameter(t2, "");
            try {
                Object[] args = new Object[]{t2};
                Throwable.class.getMethod("addSuppressed", Throwable.class).invoke(t1, args);
                return;
            } catch (Throwable t) {
                // A reflective call wraps the target's own exception as its cause, so the cause is
                // rethrown. For example, passing the same throwable as both arguments yields an
                // IllegalArgumentException.
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Relance une exception contrôlée sans la déclarer
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
