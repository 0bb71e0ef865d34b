package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of content names into an animation ("layer", "group", "shape"); "*" matches any one name
 * and "**" any number of them. A resolved path carries the content it reached.
 */
public final class KeyPath {
    public final List<String> keys;
    public KeyframeCallback callback;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    public KeyPath(KeyPath keyPath) {
        this.keys = new ArrayList<>(keyPath.keys);
        this.callback = keyPath.callback;
    }

    /** Whether the key at depth matches the content name. */
    public boolean matches(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        String pattern = keys.get(depth);
        return pattern.equals(key) || pattern.equals("*") || pattern.equals("**");
    }

    @Override
    public String toString() {
        return "KeyPath{keys=" + keys + ",resolved=" + (callback != null) + '}';
    }
}
