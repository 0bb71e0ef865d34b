/*
 * Runnable that snapshots a download's request, bytes written so far and expected total, and
 * reports them through onProgress when run; the file download strategy posts one to the main
 * thread per progress step.
 */
package app.ui;

final class DownloadProgressNotifier implements Runnable {
    private DownloadCallback listener;
    private WebServiceRequest request;
    private int downloadedBytes;
    private int totalLength;

    DownloadProgressNotifier(DownloadCallback listener,
                             WebServiceRequest request,
                             int downloadedBytes,
                             int totalLength) {
        this.listener = listener;
        this.request = request;
        this.downloadedBytes = downloadedBytes;
        this.totalLength = totalLength;
    }

    @Override
    public final void run() {
        listener.onProgress(request, downloadedBytes, totalLength);
    }
}
