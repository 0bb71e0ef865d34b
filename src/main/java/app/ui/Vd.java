package app.ui;

/** Short name of io.reactivex.functions.Function: auX is apply. */
public interface Vd<T, R> extends io.reactivex.functions.Function<T, R> {
    R auX(T t) throws Exception;

    @Override
    default R apply(T t) throws Exception {
        return auX(t);
    }
}
