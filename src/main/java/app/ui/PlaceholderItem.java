/*
 * A PrintService subclass that adds no members, so it behaves exactly like PrintService.
 */
package app.ui;

public final class PlaceholderItem extends PrintService {
}
