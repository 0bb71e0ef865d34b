package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/** Short name of kotlin.collections.MapsKt.mapOf for {@link Yn} pairs. */
public final class YW {
    private YW() {
    }

    /** A map of the pairs in their order; a later pair with the same key replaces the earlier value. */
    @SafeVarargs
    public static <K, V> Map<K, V> aUx(Yn<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>(pairs.length * 2);
        for (Yn<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
