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
        if ("__container".equals(key)) {
            return true;
        }
        if (depth >= keys.size()) {
            return false;
        }
        String pattern = keys.get(depth);
        return pattern.equals(key) || pattern.equals("*") || pattern.equals("**");
    }

    /** Whether the path ends at the content named key at depth (only a trailing "**" may follow). */
    public boolean fullyResolves(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean last = depth == keys.size() - 1;
        String pattern = keys.get(depth);
        if (!pattern.equals("**")) {
            boolean matches = pattern.equals(key) || pattern.equals("*");
            return (last || (depth == keys.size() - 2 && endsWithGlobstar())) && matches;
        }
        if (!last && keys.get(depth + 1).equals(key)) {
            return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithGlobstar());
        }
        if (last) {
            return true;
        }
        return depth + 1 >= keys.size() - 1 && keys.get(depth + 1).equals(key);
    }

    /** Whether the children of the content named key are searched: keys follow, or "**" goes on. */
    public boolean keyMatchesChildren(String key, int depth) {
        return "__container".equals(key) || depth < keys.size() - 1 || keys.get(depth).equals("**");
    }

    /** The keys a match at depth uses up: 1, or under "**" 2 when the next key names the content, else 0. */
    public int getDepthIncrement(String key, int depth) {
        if ("__container".equals(key)) {
            return 0;
        }
        if (!keys.get(depth).equals("**")) {
            return 1;
        }
        if (depth < keys.size() - 1 && keys.get(depth + 1).equals(key)) {
            return 2;
        }
        return 0;
    }

    private boolean endsWithGlobstar() {
        return keys.get(keys.size() - 1).equals("**");
    }

    @Override
    public String toString() {
        return "KeyPath{keys=" + keys + ",resolved=" + (callback != null) + '}';
    }
}
