package app.ui;

/** Short name of {@link Factory} (dagger.internal.Factory). */
public interface Uf<T> extends Factory<T>, Xr<T> {
}
