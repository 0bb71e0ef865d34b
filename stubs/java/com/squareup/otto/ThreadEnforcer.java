// Stands in for Otto's ThreadEnforcer (com.squareup.otto.ThreadEnforcer), kept with the Bus stand-in
// (see Bus.java for why Otto's own is not used).
package com.squareup.otto;

import android.os.Looper;

/** Which thread a {@link Bus} may be used from. */
public interface ThreadEnforcer {
    void enforce(Bus bus);

    /** No check: any thread. */
    ThreadEnforcer ANY = bus -> { };

    /** Only the main thread. */
    ThreadEnforcer MAIN = bus -> {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Event bus accessed from non-main thread " + Looper.myLooper());
        }
    };
}
