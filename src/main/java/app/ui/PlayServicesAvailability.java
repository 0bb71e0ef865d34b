/*
 * Checks whether a service is available in a context and returns an integer code, which the other
 * methods turn into text, a recovery intent, a recoverability test or an error dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PlayServicesAvailability {
    int checkAvailability(Context context);
    String getErrorString(int errorCode);
    Intent createErrorDialogIntent(Activity activity, int errorCode);
    boolean isRecoverableError(int errorCode);
    String getErrorMessage(Context context, int errorCode);
    void showErrorDialog(Activity activity, int errorCode);
}
