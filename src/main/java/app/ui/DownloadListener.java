/*
 * Callbacks for a download starting, finishing with its file, or failing.
 */
package app.ui;

import java.io.File;

public interface DownloadListener {
    void onStarted();

    void onCompleted(File file);

    void onFailed();
}
