package app.ui;

/** Short name of io.reactivex.functions.Consumer: AUx is accept. */
public interface Vh<T> extends io.reactivex.functions.Consumer<T> {
    void AUx(T t) throws Exception;

    @Override
    default void accept(T t) throws Exception {
        AUx(t);
    }
}
