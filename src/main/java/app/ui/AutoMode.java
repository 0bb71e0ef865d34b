/*
 * Three-state setting (On, Off or Auto) that ViewSettings keeps in its mode field.
 */
package app.ui;

public enum AutoMode {
    On,
    Off,
    Auto
}
