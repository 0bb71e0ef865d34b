package app.ui;

/**
 * Short name shared by several classes: dagger.internal.Preconditions (aUx with a message), the
 * log queue append (aUx with a queue), RxJava's assembly hooks of RxJavaPlugins (auX), and Lottie's
 * trace depth past its maximum (AUx_3).
 */
public final class nul {
    /** Sections begun past the maximum trace depth; each end of a section uses one up. */
    public static int AUx_3;

    private nul() {
    }

    /** Returns the reference, or throws NullPointerException with the message when it is null. */
    public static <T> T aUx(T reference, String errorMessage) {
        return dagger.internal.Preconditions.checkNotNull(reference, errorMessage);
    }

    /** Adds the message to a bounded log queue, dropping the oldest entries while it is full. */
    public static void aUx(java.util.Queue<String> queue, Object message) {
        String text = String.valueOf(message);
        while (!queue.offer(text)) {
            queue.poll();
        }
    }

    /** Assembly hooks: when set, each new Single (cOn) or Observable (CoN) is passed through them. */
    public static final class auX {
        public static volatile Vd cOn;
        public static volatile Vd CoN;

        private auX() {
        }

        /** Applies the hook to the value; a checked exception comes back as a RuntimeException. */
        @SuppressWarnings("unchecked")
        public static <T, R> R Aux(Vd<T, R> hook, T value) {
            try {
                return hook.auX(value);
            } catch (Throwable ex) {
                throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(ex);
            }
        }
    }
}
