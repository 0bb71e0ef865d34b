package app.ui;

import io.reactivex.internal.functions.Functions;

/** Short name of io.reactivex.internal.functions.Functions' stock callbacks. */
public final class Vp {
    /** Functions.ON_ERROR_MISSING: an error nobody handles goes to RxJavaPlugins.onError. */
    public static final Vh<Throwable> aUx = error -> Functions.ON_ERROR_MISSING.accept(error);

    /** Functions.EMPTY_ACTION: does nothing. */
    public static final Vb Aux = () -> Functions.EMPTY_ACTION.run();

    private static final Vh<Object> EMPTY_CONSUMER = value -> { };

    private Vp() {
    }

    /** Functions.emptyConsumer(): ignores its value. */
    @SuppressWarnings("unchecked")
    public static <T> Vh<T> aUx() {
        return (Vh<T>) EMPTY_CONSUMER;
    }
}
