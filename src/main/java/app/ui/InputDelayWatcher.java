package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends a request once the text has stopped changing for the given delay: every change restarts
 * the wait, so a burst of typing sends it once. Nothing is sent after the fragment is detached.
 */
public final class InputDelayWatcher implements TextWatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMs;
    private final Runnable send;

    public InputDelayWatcher(final BaseFragment2 fragment, final WebServiceRequest request, long delayMs) {
        this.delayMs = delayMs;
        this.send = new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.register(request);
                }
            }
        };
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeCallbacks(send);
        handler.postDelayed(send, delayMs);
    }
}
