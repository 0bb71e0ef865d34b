package app.ui;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    private static final AtomicInteger counter = new AtomicInteger(1);

    // Returns the next id, wrapping back to 1 after 0xFFFFFF
    public static int nextId() {
        int nextId;
        // Retries on contention so no two callers get the same id per cycle.
        do {
            nextId = counter.get();
        } while (!counter.compareAndSet(nextId, nextId + 1 > 16777215 ? 1 : nextId + 1));
        return nextId;
    }
}
