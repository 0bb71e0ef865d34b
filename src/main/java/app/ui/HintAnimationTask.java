package app.ui;

import com.google.android.material.textfield.TextInputLayout;

import java.util.TimerTask;

/**
 * Runs once, posted to the layout (on the main thread), and only switches hint animation on for the layout.
 */
final class HintAnimationTask extends TimerTask {
    private TextInputLayout layout;

    HintAnimationTask(TextInputLayout textInputLayout) {
        layout = textInputLayout;
    }

    @Override
    public final void run() {
        layout.setHintAnimationEnabled(true);
    }
}
