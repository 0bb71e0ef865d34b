package app.ui;

/** Short name of io.reactivex.functions.Action: auX is run. */
public interface Vb extends io.reactivex.functions.Action {
    void auX() throws Exception;

    @Override
    default void run() throws Exception {
        auX();
    }
}
