package app.ui;

/** A form screen told when its request has been sent and parsed (CompletionListener.onComplete). */
public interface FormListener extends CompletionListener {
}
