package app.ui;

/**
 * Receives a security's detail. The quote screen takes it as onSecurityLoaded, the info tab as
 * onDetailLoaded; each implements the one it uses.
 */
public interface IndexValueListener extends ServiceCallback {
    default void onSecurityLoaded(OrderRequest2 security) {
    }

    default void onDetailLoaded(OrderRequest2 detail) {
    }

    default void onValueLoaded(OrderRequest2 value) {
        onSecurityLoaded(value);
        onDetailLoaded(value);
    }
}
