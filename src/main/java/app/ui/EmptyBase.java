/*
 * Declares an empty, non-final class with no members, usable only as a base type.
 */
package app.ui;

public class EmptyBase {
}
