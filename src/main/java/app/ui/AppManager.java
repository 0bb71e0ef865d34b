package app.ui;

/**
 * The shared holder the hub rows read (created on demand by its readers): the holder's current
 * account details.
 */
public final class AppManager {
    public static AppManager instance;

    // Nothing in the app sets it yet: readers keep their "no account info" path while it is null.
    public AccountInfo currentAccountInfo;
}
