/*
 * Turns a duration into int milliseconds, rejecting negative values, values above
 * Integer.MAX_VALUE, and nonzero values that round to zero.
 */
package app.ui;

import java.util.concurrent.TimeUnit;

/** Checks a timeout and gives it in milliseconds. */
public final class Timeouts {
    private Timeouts() {
    }

    public static int create(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        // For example, 500 microseconds gives 0 ms and throws, while a duration of 0 returns 0.
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }
}
