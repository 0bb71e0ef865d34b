package app.ui;

/**
 * Static front that routes every message to one shared StringSetRegistry sink.
 */
public final class Logger2 {
	private static LogSink logger = new StringSetRegistry();

	public static void debug(String message) {
		logger.debug(message);
	}

	public static void noOpTrace() {
	}

	public static void error(String s, Throwable throwable) {
		logger.error(s);
	}

	public static void noOpFlush() {
	}
}
