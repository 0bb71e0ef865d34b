/*
 * Sends a warning-level ACRA report for a throwable with a prepared message; handleError runs it
 * on its own thread.
 */
package app.ui;

import org.acra.ACRA;

final class ErrorLogTask implements Runnable {
    private Throwable error;
    private String message;

    ErrorLogTask(Throwable error, String message) {
        this.error = error;
        this.message = message;
    }

    public final void run() {
        ErrorReportHelper.sendReport(ACRA.getErrorReporter(), error, LogLevel.WARNING, message);
    }
}
