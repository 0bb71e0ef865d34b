package di;

/** Name used by the SDK for dagger.internal.MembersInjectors.injectMembers. */
public final class InjectionHelper {
    private InjectionHelper() {
    }

    public static <T> T injectMembers(dagger.MembersInjector<T> membersInjector, T instance) {
        return dagger.internal.MembersInjectors.injectMembers(membersInjector, instance);
    }
}
