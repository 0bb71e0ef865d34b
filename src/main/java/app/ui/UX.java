package app.ui;

import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler of ConfigHolder.secondaryConfig, on which the push token and link requests subscribe:
 * their blocking work must run off the main thread (Firebase refuses a token there, LinkResolver posts
 * its UI work to it); StreamCache delivers their results on the main thread.
 */
public final class UX {
    private static final UR BACKGROUND = new UR(Schedulers.io());

    private UX() {
    }

    /** Schedulers.io(): a growing pool for blocking I/O (network, token). */
    public static UR Aux() {
        return BACKGROUND;
    }
}
