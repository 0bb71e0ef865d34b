package app.ui;

/**
 * A form screen told when its request has been sent and parsed (CompletionListener.onComplete).
 * Screens override it when they react (ContractFormFragment shows its message).
 */
public interface FormListener extends CompletionListener {
    @Override
    default void onComplete() {
    }
}
