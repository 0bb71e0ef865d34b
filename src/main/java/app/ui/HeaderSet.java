package app.ui;

import java.util.ArrayList;
import java.util.List;

/** Request headers as alternating names and values (okhttp3.Headers shape). */
public final class HeaderSet {
    public final List<String> items;

    /** The last two parameters are those of a Kotlin default-argument constructor; unused. */
    public HeaderSet(List<String> items, Object unused, int mask, Object marker) {
        this.items = items;
    }

    okhttp3.Headers toHeaders() {
        return okhttp3.Headers.of(items.toArray(new String[0]));
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.items.addAll(items);
        return builder;
    }

    public static final class Builder {
        public final List<String> items = new ArrayList<>();

        /** Throws IllegalArgumentException for a name or value not allowed in a header. */
        public Builder add(String name, String value) {
            new okhttp3.Headers.Builder().add(name, value);
            items.add(name);
            items.add(value.trim());
            return this;
        }

        public Builder removeAll(String name) {
            for (int i = items.size() - 2; i >= 0; i -= 2) {
                if (name.equalsIgnoreCase(items.get(i))) {
                    items.remove(i + 1);
                    items.remove(i);
                }
            }
            return this;
        }

        public Builder set(String name, String value) {
            removeAll(name);
            return add(name, value);
        }

        public HeaderSet build() {
            return new HeaderSet(new ArrayList<>(items), null, 0, null);
        }
    }
}
