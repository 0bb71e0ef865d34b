package app.ui;

import android.util.Log;

/**
 * Log of the configuration fetch: trace() notes the method reached, warning() reports a problem.
 */
public final class NetworkLog {
	private static final String TAG = "NetworkLog";

	private NetworkLog() {}

	public static void trace() {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if (stack.length > 3) {
			Log.d(TAG, stack[3].getMethodName() + ":" + stack[3].getLineNumber());
		}
	}

	public static void warning(String message) {
		Log.w(TAG, message);
	}
}
