/*
 * Runnable that reports a starting download's request and expected length (-1 when unknown)
 * through the listener's onPage once run on the main thread.
 */
package app.ui;

final class DownloadStartNotifier implements Runnable {
    private DownloadCallback listener;
    private WebServiceRequest request;
    private int totalLength;

    DownloadStartNotifier(DownloadCallback listener, WebServiceRequest request, int totalLength) {
        this.listener = listener;
        this.request = request;
        this.totalLength = totalLength;
    }

    @Override
    public final void run() {
        listener.onPage(request, totalLength);
    }
}
