/*
 * Pairs a string key with any value, with equality and hashing based on the key alone. It also
 * offers a static helper that runs a Runnable on the Android main thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

public final class KeyValuePair {
    public static Handler mainHandler;
    /**
     * The Runnable runs inline when already on the main thread; otherwise it is posted to a lazily
     * created main-looper Handler and runs later.
     */
    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        Handler handler = mainHandler;
        handler.post(r);
    }
    public String key;
    public Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        KeyValuePair keyValuePair = (KeyValuePair)other;
        // The value is ignored, so pairs with equal keys, or with both keys null, are equal
        // whatever their values.
        if (key == null) {
            if (keyValuePair.key != null) {
                return false;
            }
        } else if (!key.equals(keyValuePair.key)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        int result1 = 31;
        String key = this.key;
        if (key != null) {
            result = key.hashCode();
        }

        // A null key yields 31*31 + 0 = 961, and the key "a" (hash 97) yields 961 + 97 = 1058.
        return result1 * 31 + result;
    }

    public KeyValuePair() {
    }

    @Override
    public final String toString() {
        return key;
    }
}
