package app.ui;

/** Short name of {@link MembersInjector} (dagger.MembersInjector). */
public interface Uh<T> extends MembersInjector<T> {
}
