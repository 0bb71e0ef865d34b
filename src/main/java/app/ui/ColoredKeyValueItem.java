/*
 * Key-value item that adds an icon resource and a tint. The icon comes from the constructor
 * argument. The tint is a fixed value set in the private constructor, and no method changes it.
 */
package app.ui;

public final class ColoredKeyValueItem extends BasicKeyValueItem implements TintedKeyValueItem {
    private int iconResId;
    private int tintColor;

    public ColoredKeyValueItem(CharSequence key, CharSequence value, int iconResId) {
        this(key, value, iconResId, (byte) 0);
        this.iconResId = iconResId;
    }

    private ColoredKeyValueItem(CharSequence key, CharSequence value, int iconResId, byte marker) {
        super(key, value);
        this.iconResId = iconResId;
        tintColor = -16777216;
    }

    @Override
    public final int getIconResId() {
        return iconResId;
    }

    @Override
    public final int getTintColor() {
        return tintColor;
    }
}
