/*
 * Lists four field actions: validate, cancel, modify and custom.
 */
package app.ui;

public enum FieldAction {
    VALIDATE, CANCEL, MODIFY, CUSTOM
}
