package app.ui;

import dagger.internal.MembersInjectors;

/** Short name of dagger.internal.MembersInjectors. */
public final class Uk {
    private Uk() {
    }

    /** Runs the injector on the instance and returns the instance. */
    public static <T> T aUx(dagger.MembersInjector<T> membersInjector, T instance) {
        return MembersInjectors.injectMembers(membersInjector, instance);
    }
}
