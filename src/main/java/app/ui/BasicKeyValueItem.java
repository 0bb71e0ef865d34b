/*
 * Plain KeyValueItem holding the key and value passed to its constructor. Both fields are private
 * with no setters, so they never change afterwards.
 */
package app.ui;

public class BasicKeyValueItem implements KeyValueItem {
    private CharSequence key;
    private CharSequence value;

    public BasicKeyValueItem(CharSequence key, CharSequence value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public CharSequence getValue() {
        return value;
    }

    @Override
    public CharSequence getKey() {
        return key;
    }
}
