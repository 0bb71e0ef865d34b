package app.ui;

/**
 * Pairs a readiness check with the action that prepares the object.
 */
public interface Preparable {
    boolean isReady();

    void prepare();
}
