package app.ui;

/**
 * A form screen told when its request has been sent and parsed (CompletionListener.onComplete) or
 * has failed (showFailure). Screens override the ones they react to.
 */
public interface FormListener extends CompletionListener {
    @Override
    default void onComplete() {
    }

    default void showFailure() {
    }
}
