/*
 * Read-only key and value pair that KeyValueRowView binds.
 */
package app.ui;

public interface KeyValueItem {

    CharSequence getKey();

    CharSequence getValue();
}
