package app.ui;

/** The SDK's name for dagger.internal.Factory: an unscoped provider that builds a new T on each get(). */
public interface Factory<T> extends dagger.internal.Factory<T>, Provider<T> {
}
