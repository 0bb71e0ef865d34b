package app.ui;

import java.util.List;

/** Short name of kotlin.collections.CollectionsKt.toList. */
public final class YN {
    private YN() {
    }

    /** A new list of the elements, in iteration order (a snapshot of a concurrent queue). */
    public static <T> List<T> auX(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
