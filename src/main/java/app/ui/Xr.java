package app.ui;

/** Short name of {@link Provider} (javax.inject.Provider) used by the SDK's generated factories. */
public interface Xr<T> extends Provider<T> {
}
