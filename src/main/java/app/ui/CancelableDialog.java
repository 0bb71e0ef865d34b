package app.ui;

import android.app.Dialog;
import android.content.Context;

public final class CancelableDialog extends Dialog
{
    public boolean dismissible=true;

    public CancelableDialog(Context baseContext, int themeResId)
    {
        // Always uses the app's fixed dialog theme, whatever theme is passed
        super(baseContext, 2131886335);
    }

    /**
     * Ignored while dismissible is false. After setting it back to true, call dismiss again.
     */
    @Override
    public final void dismiss()
    {
        if(dismissible) super.dismiss();
    }
}
