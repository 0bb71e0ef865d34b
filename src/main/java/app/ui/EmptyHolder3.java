/*
 * Final class that declares no members of its own.
 */
package app.ui;

public final class EmptyHolder3 {
}
