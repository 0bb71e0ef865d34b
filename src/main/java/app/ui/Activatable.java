/*
 * Single query for whether an implementing object is currently active.
 */
package app.ui;

public interface Activatable {
	boolean isActive();
}
