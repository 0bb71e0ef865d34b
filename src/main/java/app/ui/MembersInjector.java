package app.ui;

/** The SDK's name for dagger.MembersInjector: sets the injected fields of an existing T. */
public interface MembersInjector<T> extends dagger.MembersInjector<T> {
}
