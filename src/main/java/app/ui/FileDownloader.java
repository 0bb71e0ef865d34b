/*
 * Keeps a class-locked registry of background downloads keyed by int id. start2 takes the config
 * from BaseApplication and passes it to startInternal, which registers a new FileDownloader and
 * starts a dedicated thread running DownloadRunnable for it. That worker then writes state, byte
 * counts and callback results into the package-private fields. cancel interrupts the worker and
 * drops the id.
 */
package app.ui;

import android.util.SparseArray;

import java.io.File;

/**
 * Class is designed to download files in the background using delegation pattern.
 */
public class FileDownloader {

    /**
     * Entries are removed only by cancel, so finished downloads stay registered.
     */
    private static final SparseArray<FileDownloader> downloads = new SparseArray<>();
    private static int lastId = 0;

    enum DownloadState {
        NOT_STARTED, STARTED, ERROR, INTERRUPTED, FINISHED
    }

    DownloadState state = DownloadState.NOT_STARTED;
    String url;
    File target;
    DownloadListener callback;

    final AppConfig session;
    /**
     * -1 means the size is unknown.
     */
    int totalBytes = -1;
    int downloadedBytes = 0;

    // Worker thread
    private Thread worker;

    // Files which are downloaded with POST need spid_version
    String spidVersion;
    // Value of the Accept header, if any
    String accept;

    private FileDownloader(String url, File target, AppConfig session, String spidVersion, String accept, DownloadListener callback) {
        this.url = url;
        this.accept = accept;
        this.target = target;
        this.session = session;
        this.spidVersion = spidVersion;
        this.callback = callback;

    }

    /**
     * Resolve the client from {@link BaseApplication} and start the download with it
     */
    public static int start2(String url, File target, String spidVersion, String accept, DownloadListener callback) {
        // start2, startInternal and the static synchronized cancel all lock the FileDownloader
        // class, so registration and cancellation never interleave.
        synchronized (FileDownloader.class) {
            return startInternal(url, target, BaseApplication.Companion.getInstance().resolveConfig(), spidVersion, accept, callback);
        }
    }

    private static int startInternal(String url, File target, AppConfig session, String spidVersion, String accept, DownloadListener callback) {
        synchronized (FileDownloader.class) {
            FileDownloader downloader = new FileDownloader(url, target, session, spidVersion, accept, callback);
            // Ids start at 1. If ++lastId overflows from Integer.MAX_VALUE to a negative value,
            // Math.max turns it into 1 and the new download replaces id 1 in the registry.
            final int id = Math.max(1, ++lastId);
            lastId = id;
            downloads.put(id, downloader);
            if (downloader.state != DownloadState.NOT_STARTED) {
                throw new IllegalStateException("Download is already started");
            }
            downloader.worker = new Thread(new DownloadRunnable(downloader));
            downloader.worker.start();
            return id;
        }
    }

    /**
     * Cancel the download
     */
    public static synchronized void cancel(int id) {
        // Unknown or already cancelled ids are ignored.
        if (downloads.get(id) == null) {
            return;
        }
        FileDownloader downloader = downloads.get(id);
        if (downloader != null) {
            // The worker sees the interrupt at its next copy-loop check.
            downloader.worker.interrupt();
        }

        // Removing the id makes a repeated cancel for it a no-op.
        downloads.delete(id);
    }
}
