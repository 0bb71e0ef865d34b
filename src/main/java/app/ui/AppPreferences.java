package app.ui;

/**
 * The session's preference holder as screens see it: BaseActivity.getPreferences() returns it and
 * throws NullPreferencesException while no session host exists. NavigationHost is the one in use.
 */
public interface AppPreferences {
}
