package inject;

/** Name used by the SDK for dagger.internal.MembersInjectors. */
public final class MembersInjectors {
    private MembersInjectors() {
    }

    public static <T> T injectMembers(dagger.MembersInjector<T> membersInjector, T instance) {
        return dagger.internal.MembersInjectors.injectMembers(membersInjector, instance);
    }
}
