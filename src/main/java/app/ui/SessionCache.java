package app.ui;

/**
 * Data held for the current session only. BaseActivity.onStop drops both values once the app is
 * disconnected, so nothing of one session reaches the next.
 */
public final class SessionCache {
    public static final Companion Companion = new Companion();

    private SessionCache() {
    }

    public static final class Companion {
        public Object cachedData;
        public Object cachedState;

        private Companion() {
        }
    }
}
