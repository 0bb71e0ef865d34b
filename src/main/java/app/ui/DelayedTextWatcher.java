/*
 * Text watcher that reports a change only after 1000 ms pass with no further edit, by replacing a
 * one-shot Timer on each change.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Debounced text watcher
 */
public abstract class DelayedTextWatcher implements TextWatcher {

    /**
     * Holds only the most recent timer, which is the one a new change cancels.
     */
    private Timer debounceTimer;

    @Override
    public final void beforeTextChanged (CharSequence text, int pos, int count, int remove) {
    }

    @Override
    public final void onTextChanged (CharSequence text, int pos, int removed, int added) {
    }

    @Override
    public final void afterTextChanged (Editable editable) {
        // each change cancels the pending call, so it only runs
        // after 1000 ms without further changes
        if (debounceTimer != null) {
            debounceTimer.cancel();
        }
        final DelayedTextWatcher watcher = this;
        // Each change creates a new Timer, which has its own background thread.
        final Timer timer = new Timer();
        debounceTimer=timer;
        debounceTimer.schedule ( new TimerTask() {
            @Override
            public void run() {
                // Cancelling after the single run ends that timer's thread.
                timer.cancel();
                // This runs on the timer's thread, not the UI thread, and receives the same
                // Editable, so it sees the text as it is then.
                watcher.onDelayedTextChanged(editable);
            }
        }, 1000 /* debounce period ms */);
    }

    public abstract void onDelayedTextChanged (Editable editable);
}
