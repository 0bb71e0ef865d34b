package app.ui;

import android.os.Looper;

/** Which thread {@link Sq} may be used from (Otto's ThreadEnforcer). */
public interface Su {
    void enforce(Sq bus);

    /** No check: any thread. */
    Su aux = bus -> { };

    /** Only the main thread. */
    Su main = bus -> {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Event bus accessed from non-main thread " + Looper.myLooper());
        }
    };
}
