package app.ui;

/**
 * A form screen told when its request has been sent and parsed (CompletionListener.onComplete; with
 * the server's message, onComplete(message)) or has failed (showFailure). Screens override the ones
 * they react to (ContractFormFragment shows the message).
 */
public interface FormListener extends CompletionListener {
    @Override
    default void onComplete() {
    }

    default void onComplete(String message) {
        onComplete();
    }

    default void showFailure() {
    }
}
