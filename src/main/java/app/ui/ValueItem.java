package app.ui;

import android.graphics.drawable.Drawable;

/**
 * Immutable holder of a key, a money value and an icon, with value-based equality over all three
 * fields.
 */
public final class ValueItem {
    final String key;

    final Drawable icon;

    final Money2 value;

    public ValueItem(String key, Money2 value, Drawable icon) {
        this.key = key;
        this.value = value;
        this.icon = icon;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValueItem)) {
            return false;
        }

        final ValueItem that = (ValueItem) o;

        // Each field comparison is null-safe: two nulls match, but a null and a non-null do not.
        if (key != null ? !key.equals(that.key) : that.key != null) {
            return false;
        }
        if (value != null ? !value.equals(that.value) : that.value != null) {
            return false;
        }
        return icon != null ? icon.equals(that.icon) : that.icon == null;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields as equals, using multiplier 31 and 0 for a null field, so
        // equal items always hash alike.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "SubHeaderListItemContent(" +
                "key=" + key +
                ", value=" + value +
                ", icon=" + icon +
                ')';
    }
}
