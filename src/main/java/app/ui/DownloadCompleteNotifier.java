/*
 * Runnable that carries a finished download's request, saved file and MIME type and hands them to
 * the listener's onFileSaved; ResponseStrategy posts it to the main thread.
 */
package app.ui;

import java.io.File;

final class DownloadCompleteNotifier implements Runnable {
    private DownloadCallback listener;
    private WebServiceRequest request;
    private File file;
    private String mimeType;

    DownloadCompleteNotifier(DownloadCallback listener, WebServiceRequest request, File file, String mimeType) {
        this.listener = listener;
        this.request = request;
        this.file = file;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        listener.onFileSaved(request, file, mimeType);
    }
}
