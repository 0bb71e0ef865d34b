package app.ui;

/**
 * Receives a security's detail. The quote screen takes it as onSecurityLoaded, the info tab as
 * onDetailLoaded; each implements the one it uses.
 */
public interface IndexValueListener extends ServiceCallback {
    default void onSecurityLoaded(ListedSecurity security) {
    }

    default void onDetailLoaded(ListedSecurity detail) {
    }

    default void onValueLoaded(ListedSecurity value) {
        onSecurityLoaded(value);
        onDetailLoaded(value);
    }
}
