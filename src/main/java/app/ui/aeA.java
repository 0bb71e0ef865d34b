package app.ui;

/** Short-named form of {@link LogSink}: Aux receives debug messages, aUx error messages. */
public interface aeA extends LogSink {
    void Aux(String message);

    void aUx(String message);

    @Override
    default void debug(String message) {
        Aux(message);
    }

    @Override
    default void error(String message) {
        aUx(message);
    }
}
