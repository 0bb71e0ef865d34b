package app.ui;

import io.reactivex.schedulers.Schedulers;

/** Short name of io.reactivex.schedulers.Schedulers, giving each standard scheduler as a {@link UR}. */
public final class WW {
    private static final UR COMPUTATION = new UR(Schedulers.computation());
    private static final UR IO = new UR(Schedulers.io());
    private static final UR NEW_THREAD = new UR(Schedulers.newThread());

    private WW() {
    }

    /** Schedulers.computation(): a fixed pool for CPU work. */
    public static UR Aux() {
        return COMPUTATION;
    }

    /** Schedulers.io(): a growing pool for blocking I/O (network, disk). */
    public static UR auX() {
        return IO;
    }

    /** Schedulers.newThread(): a new thread per worker. */
    public static UR AUx() {
        return NEW_THREAD;
    }
}
