// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * A message posted on the SDK's bus for its log (LogEventSubscriber): level, tag, message and the
 * error it tells of, if any.
 */
public class LogEvent {
    public enum Level {
        ERROR, DEBUG, INFO
    }

    public final Level level;
    public final String tag;
    public final String message;
    public final Throwable throwable;

    public LogEvent(Level level, String tag, String message, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }
}
