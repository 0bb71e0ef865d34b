/*
 * Final class with no fields or methods. It carries no state.
 */
package app.ui;

public final class Placeholder2 {
}
