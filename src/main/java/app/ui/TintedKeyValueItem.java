/*
 * Key-value item that also supplies an icon resource and tint for KeyValueRowView.
 */
package app.ui;

public interface TintedKeyValueItem extends KeyValueItem {

    int getIconResId();

    int getTintColor();
}
