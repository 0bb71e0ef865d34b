package app.ui;

/** The capture SDK's name for javax.inject.Provider: a source of instances of T. */
public interface Provider<T> extends javax.inject.Provider<T> {
}
