/*
 * Static facade that forwards messages to one StringSetRegistry sink. error adds the throwable's
 * stack trace after a line separator, or sends the bare message when the throwable is null.
 */
package app.ui;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger2 {
	private static LogSink logger = new StringSetRegistry();

	public static void debug(String message) {
		logger.debug(message);
	}

	public static void noOpTrace() {
	}

	public static void error(String s, Throwable throwable) {
		if (throwable == null) {
			logger.error(s);
			return;
		}
		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace));
		logger.error(s + System.lineSeparator() + trace);
	}

	public static void noOpFlush() {
	}
}
