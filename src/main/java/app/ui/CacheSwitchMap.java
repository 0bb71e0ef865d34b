/*
 * Empty final class; it declares no members and has no behavior.
 */
package app.ui;

public final class CacheSwitchMap
{
}
