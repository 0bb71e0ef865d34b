package app.ui;

/** Where {@link Logger2} sends its messages. */
public interface LogSink {
    void debug(String message);

    void error(String message);
}
