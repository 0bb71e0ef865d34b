package app.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** Short name of io.reactivex.android.schedulers.AndroidSchedulers. */
public final class UX {
    private static final UR MAIN_THREAD = new UR(AndroidSchedulers.mainThread());

    private UX() {
    }

    /** AndroidSchedulers.mainThread(): runs work on the Android main looper. */
    public static UR Aux() {
        return MAIN_THREAD;
    }
}
