/*
 * Sends silent ACRA error reports tagged with a log level and an optional description, and can
 * suppress repeated reports. sendReport serializes access with a fair lock, because the level and
 * description are set as custom data on the shared reporter and cleared again after each report.
 * reportOnce first checks an LRU cache of up to 100 keys and only then delegates to sendReport.
 */
package app.ui;

import android.util.LruCache;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.acra.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorReportHelper {
    private static final ReentrantLock reportLock = new ReentrantLock(true);
    private static final LruCache<String, String> reportCache = new LruCache<>(100);

    public static void sendReport(ErrorReporter errorReporter, Throwable throwable, LogLevel logLevel, String msg) {
        Intrinsics.checkNotNullParameter(errorReporter, "");
        Intrinsics.checkNotNullParameter(throwable, "");
        Intrinsics.checkNotNullParameter(logLevel, "");
        try {
            // This waits up to two seconds for the lock, and if the lock is not acquired the
            // report is dropped without error.
            if (reportLock.tryLock(2000, TimeUnit.MILLISECONDS)) {
                try {
                    errorReporter.putCustomData(MetaDataKey.LEVEL.getKey(), logLevel.getLevelString());
                    // An empty description is treated as no description
                    if (msg != null && msg.length() == 0) {
                        msg = null;
                    }
                    if (msg != null) {
                        errorReporter.putCustomData(MetaDataKey.DESCRIPTION.getKey(), "-_" + msg + "_-");
                    }
                    errorReporter.handleSilentException(throwable);

                    // Every MetaDataKey entry is removed, not just the two set above, so no level
                    // or description carries into the next report.
                    MetaDataKey[] values = MetaDataKey.values();
                    int i = 0;
                    int j = values.length;
                    while (i < j) {
                        errorReporter.removeCustomData(values[i].getKey());
                        i++;
                    }
                } finally {
                    reportLock.unlock();
                }
            }
        } catch (Exception e) {
            // Reporting failures are ignored
        }
    }

    // Sends a report only once per throwable, level and message while the entry stays in the cache
    public static void reportOnce(ErrorReporter errorReporter, Throwable throwable, LogLevel logLevel, String msg) {
        Intrinsics.checkNotNullParameter(errorReporter, "");
        Intrinsics.checkNotNullParameter(throwable, "");
        Intrinsics.checkNotNullParameter(logLevel, "");
        Intrinsics.checkNotNullParameter(msg, "");
        // Throwables with equal toString text, level and message count as the same report.
        String cacheKey = throwable.toString() + logLevel.getLevelString() + msg;
        synchronized (reportCache) {
            // The cache monitor is held across the send, so two concurrent identical calls cannot
            // both pass this check.
            if (!reportCache.snapshot().containsKey(cacheKey)) {
                sendReport(errorReporter, throwable, logLevel, msg);
                reportCache.put(cacheKey, cacheKey);
            }
        }
    }
}
