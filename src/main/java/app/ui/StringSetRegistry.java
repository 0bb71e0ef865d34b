/*
 * LogSink that records each distinct debug or error message in one static set shared by every
 * instance. Repeated messages are stored once, and nothing is printed.
 */
package app.ui;

import java.util.HashSet;
import java.util.Set;

public final class StringSetRegistry implements LogSink {
    private static final Set<String> seenKeys = new HashSet();

    @Override
    public final void debug(String str) {
        if (!seenKeys.contains(str)) {
            seenKeys.add(str);
        }
    }

    @Override
    public final void error(String str) {
        if (!seenKeys.contains(str)) {
            seenKeys.add(str);
        }
    }
}
