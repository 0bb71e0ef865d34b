package app.ui;

/** Short name of dagger.internal.Preconditions. */
public final class nul {
    private nul() {
    }

    /** Returns the reference, or throws NullPointerException with the message when it is null. */
    public static <T> T aUx(T reference, String errorMessage) {
        return dagger.internal.Preconditions.checkNotNull(reference, errorMessage);
    }
}
