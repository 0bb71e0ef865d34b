package app.ui;

/**
 * Receives the return code of a MailRequest (onResponse; 0 = sent); AssistanceMailFormFragment also waits
 * through ListenerRegistry for the assistance message.
 */
public interface MailListener extends ServiceCallback, ListenerRegistry.AttachListener {
    void onResponse(int returnCode);

    /** A failed assistance request leaves the form as it is. */
    @Override
    default void onAttached(Object self) {}
}
