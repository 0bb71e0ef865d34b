/*
 * Performs one download on the thread that FileDownloader starts. It reads request settings from
 * the shared FileDownloader and writes state, byte counts and callback results back into it. The
 * request is a form POST when spidVersion is set, otherwise a builder holding only the URL, with
 * an optional Accept header. A 2xx body is streamed to the target file until it ends or until
 * FileDownloader.cancel interrupts the thread, and every path closes the streams and cancels the
 * call.
 */
package app.ui;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ui.FileDownloader.DownloadState;
import okhttp3.FormBody;

final class DownloadRunnable implements Runnable {
    private FileDownloader downloader;

    DownloadRunnable(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        FileDownloader downloader = this.downloader;
        InputStream input = null;
        OutputStream output = null;
        HttpCall call = null;

        try {
            HttpRequest.Builder finalBuilder;
            // A non-null spidVersion selects the POST form, which also carries the app version
            // code, a fixed media value and a web service version.
            if (downloader.spidVersion != null) {
                // Do the simple POST request
                HttpRequest.Builder builder = new HttpRequest.Builder().url(downloader.url);
                // Version of the application in code
                String appVersion = String.valueOf(AppVersion.getVersionCode(MainApplication.instance));
                FormBody.Builder formBuilder = new FormBody.Builder()
                        .add("appVersion", appVersion)
                        .add("_media", "AN")
                        .add("spid_version", downloader.spidVersion)
                        .add("wsVersion", "1");

                finalBuilder = builder.method("POST", new RequestBodyWrapper(formBuilder.build(), WebServiceRequest.MEDIA_TYPE_URL_ENCODED_UTF8)); // Set the request params
            } else {
                finalBuilder = new HttpRequest.Builder().url(downloader.url);
            }
            // isEmpty treats null and the empty string alike, so the header is sent only for a
            // real value.
            if (!TextUtils.isEmpty(downloader.accept)) {
                String header = "Accept";

                finalBuilder.headers.add(header, downloader.accept);
            }
            call = new HttpCall(downloader.session, finalBuilder.build(), false);
            HttpResponse response = call.execute(); // Fire the request

            int code = response.code;
            // Any 2xx code counts as success; for example, 206 is streamed just like 200.
            if (200 <= code && 299 >= code) {
                downloader.state = DownloadState.STARTED;
                try {
                    // A missing or non-numeric Content-Length makes Integer.valueOf throw, which
                    // leaves totalBytes at -1, meaning unknown.
                    downloader.totalBytes = Integer.valueOf(response.headers.get("content-length"));
                } catch (Exception e) {
                    downloader.totalBytes = -1;
                }

                input = new BufferedInputStream(response.body.byteStream());
                // Creates the target file, or truncates it if it already exists.
                output = new FileOutputStream(downloader.target);

                byte data[] = new byte[1024];
                int count;
                // count starts at 0 so that an interrupt before the first read ends as INTERRUPTED
                // below, while an empty body reads -1 at once and finishes.
                count = 0;
                downloader.downloadedBytes = 0;
                int progress = 0;

                // Thread.interrupted is checked before each read and clears the flag, so an
                // interrupt stops the copy after the current chunk of up to 1024 bytes.
                while (!Thread.interrupted() && (count = input.read(data)) != -1) {
                    downloader.downloadedBytes += count;
                    output.write(data, 0, count);
                    // progress keeps the highest value of 50 times downloaded over total, using
                    // integer division; for example, 300 of 1000 bytes gives 15.
                    if (downloader.callback != null && progress < 50 * downloader.downloadedBytes / downloader.totalBytes) {
                        progress = 50 * downloader.downloadedBytes / downloader.totalBytes;
                    }
                }
                // -1 means the body was read to its end; any other count means the loop stopped on
                // an interrupt.
                if (count == -1) {
                    downloader.state = DownloadState.FINISHED;
                    if (downloader.callback != null) {
                        downloader.callback.onCompleted(downloader.target);
                    }
                } else {
                    downloader.state = DownloadState.INTERRUPTED;
                    call.cancel();
                    if (downloader.callback != null) {
                        downloader.callback.onFailed();
                    }
                }
            } else {
                downloader.state = DownloadState.ERROR;
                IOException ex = new IOException("http response code is not 200: " + response);
                if (downloader.callback != null) {
                    downloader.callback.onFailed();
                }
            }
        } catch (Exception e) {
            e.getMessage();
            downloader.state = DownloadState.ERROR;
            if (downloader.callback != null) {
                downloader.callback.onFailed();
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (call != null) {
                call.cancel();
            }
        }
    }
}
