/*
 * On each activity resume, runs the parent callback, gets the activity's hashCode by reflection
 * and hands it as a decimal string to AppHelpers.recordActivityId. Any throwable is rethrown
 * unchecked.
 */
package app.ui;

import android.app.Activity;

public final class ActivityResumeLogger extends ActivityCallbacksAdapter {
    @Override
    public final void onActivityResumed(Activity activity) {
        try {
            super.onActivityResumed(activity);
            int number;
            try {
                number = (Integer) Activity.class.getMethod("hashCode", null).invoke(activity, null);
            } catch (Throwable e) {
                // A failure inside the invoked method arrives wrapped, so its cause is rethrown in
                // preference to the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            AppHelpers.recordActivityId(String.valueOf(number));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
