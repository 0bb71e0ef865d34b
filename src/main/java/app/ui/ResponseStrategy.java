/*
 * Picks how a web service response is consumed and implements both ways. getStrategy inspects the
 * Content-Type and Content-Disposition headers: PDFs, images and attachments go to FILE_DOWNLOAD,
 * everything else to LEGACY. LEGACY wraps the body in a SAX InputSource with a chosen encoding and
 * lets the request parse it. FILE_DOWNLOAD streams the body into a file under the app's files
 * directory and posts start, progress and completion notifiers to the main thread. Both end by
 * calling request.finish, the download doing so in a finally block even when it rethrows.
 */
package app.ui;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import org.xml.sax.InputSource;

enum ResponseStrategy implements ResponseHandler {
    LEGACY {
        @Override
        public final void onResponse(WebServiceRequest request, HttpCall call, HttpResponse httpResponse) {
            boolean success = false;
            BufferedInputStream bufferedInputStream = new BufferedInputStream(httpResponse.body.byteStream());
            // Encoding order: the request's own encoding, then the charset of the response
            // Content-Type, then UTF-8.
            InputSource inputSource = new InputSource(bufferedInputStream);

            // set encoding
            if (request.getEncoding() != null) {
                inputSource.setEncoding(request.getEncoding());
            } else if ((httpResponse.body.contentType() != null) && httpResponse.body.contentType().charset() != null) {
                inputSource.setEncoding(httpResponse.body.contentType().charset().name());
            } else {
                inputSource.setEncoding("UTF-8");
            }

            // When the request is flagged disconnect, the body is not parsed and finish receives
            // false.
            if (!request.disconnect) {
                success = !request.parse(inputSource);
            }

            request.finish(success);
        }
    },
    FILE_DOWNLOAD {
        // Progress is counted in fiftieths of the total length, so a notification goes out at most
        // about every 2 percent.
        private static final int UPDATE_PROGRESS_FREQUENCY = 50;
        private static final int NETWORK_BUFFER_SIZE = 1024;

        @Override
        public final void onResponse(WebServiceRequest request, HttpCall call, HttpResponse httpResponse) throws Exception {
            // Stays -1 when Content-Length is absent or not an integer.
            int totalLength = -1;
            InputStream inputStream = null;
            OutputStream fileOutputStream = null;
            boolean failed = false;

            try {
                String mimeType = ResponseStrategy.getMimeType(httpResponse.headers);

                try {
                    totalLength = Integer.valueOf(httpResponse.headers.get("Content-Length"));
                } catch (Exception ignore) {
                }

                DownloadCallback mLstn = null;
                ServiceCallback wsListener = request.wsListener;
                // A null wsListener is replaced by a NullListener for the check; mLstn is set only
                // when the listener implements DownloadCallback, and all notifications are skipped
                // otherwise.
                if ((wsListener == null ? new NullListener() : wsListener) instanceof DownloadCallback) {
                    ServiceCallback wsListener2 = request.wsListener;
                    mLstn = (DownloadCallback) (wsListener2 == null ? new NullListener() : wsListener2);
                }
                // only the last path segment is used so the file stays inside the download folder
                String filename = new File(ResponseStrategy.retrieveOrGenerateFilename(httpResponse.headers)).getName();
                // The bare name is placed under a folder named by getFlavorId, adding the
                // separator only when the id lacks a trailing slash; e.g. an id "x" and "a.pdf"
                // give "x/a.pdf".
                String finalFilename = MainApplication.instance.getFlavorId().endsWith("/") ? MainApplication.instance.getFlavorId() + filename : MainApplication.instance.getFlavorId() + "/" + filename;

                finalFilename = ResponseStrategy.validateFileExtension(finalFilename, mimeType);
                final File file = new File(MainApplication.instance.getFilesDir(), finalFilename);
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }

                if (mLstn != null)
                    AppHelpers.runOnMainThread(new DownloadStartNotifier(mLstn, request, totalLength));

                inputStream = new BufferedInputStream(httpResponse.body.byteStream());
                fileOutputStream = new FileOutputStream(file);

                int totalWritten = 0;
                int lastUpdateProgress = 0;
                final byte buffer[] = new byte[NETWORK_BUFFER_SIZE];
                int read = 0;
                // Thread.interrupted() clears the interrupt flag as it tests it, and ends the loop
                // between reads.
                while (!Thread.interrupted() && (read = inputStream.read(buffer)) != -1) {
                    totalWritten += read;
                    fileOutputStream.write(buffer, 0, read);

                    // calculate how much so far
                    if (mLstn != null) {
                        // With totalLength 102400, each 1024-byte read adds half a step: the first
                        // read gives 51200 / 102400 = 0 and no update, the second gives 1 and
                        // posts one. With totalLength -1 the quotient is never positive, so no
                        // progress is posted.
                        long pc = (long) totalWritten * UPDATE_PROGRESS_FREQUENCY;
                        if (lastUpdateProgress < pc / totalLength) {
                            AppHelpers.runOnMainThread(new DownloadProgressNotifier(mLstn, request, totalWritten, totalLength));
                            lastUpdateProgress = (int) (pc / totalLength);
                        }
                    }
                }

                // read is -1 only at end of stream, so any other value means the loop stopped on
                // an interrupt, including one before the first read. The partial file is deleted
                // and an InterruptedIOException is raised.
                if (read != -1) {
                    file.delete();
                    throw new InterruptedIOException("download thread interrupted");
                }

                try {
                    // The output is closed before the completion notifier is posted, so the
                    // listener gets the whole file; closing again in finally has no effect on a
                    // FileOutputStream.
                    fileOutputStream.close();
                } catch (IOException ignore) {
                }

                if (mLstn != null) {
                    AppHelpers.runOnMainThread(new DownloadCompleteNotifier(mLstn, request, file, mimeType));
                }

            } catch (Exception e) {
                // Any failure calls call.cancel() and rethrows. The finally block still closes the
                // streams and calls finish.
                call.cancel();
                failed = true;
                e.getMessage();
                throw e;
            } finally {
                // Runs on success and failure alike; close errors are swallowed so they cannot
                // replace the original exception.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignore) {
                    }
                }

                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignore) {
                    }
                }

                // finish gets false after a completed download and true after any exception.
                request.finish(failed);
            }
        }
    };

    private static final String IMAGE_TYPE = "image";
    /**
     * MIME types downloaded as files in addition to images and attachments.
     */
    private static final HashSet<String> SUPPORTED_FILE_TYPE = new HashSet<>(Arrays.asList(
            "application/pdf"
    ));

    /**
     * Filename order: the "Filename" header, then the filename= parameter of Content-Disposition
     * (the last one wins), then "temp" plus a random UUID. Surrounding quotes are dropped, so
     * filename="a.pdf" yields a.pdf. A value that itself contains '=' splits into more than two
     * parts and is skipped.
     */
    private static String retrieveOrGenerateFilename(EventType headers) {
        String filename = headers.get("Filename");
        if (!TextUtils.isEmpty(filename)) {
            return filename;
        }

        String disposition = headers.get("Content-Disposition");
        if (!TextUtils.isEmpty(disposition)) {
            // parse content-disposition for filename
            String[] values = disposition.split(";");
            for (String value : values) {
                String[] pair = value.trim().split("=");
                // The parameter name must equal "filename" exactly after trimming, so a parameter
                // such as filename* does not match.
                if (pair[0].trim().equals("filename") && pair.length == 2) {
                    filename = pair[1].trim().replaceAll("^\"(.*)\"$", "$1");
                }
            }

            if (!TextUtils.isEmpty(filename)) {
                return filename;
            }
        }

        return "temp" + UUID.randomUUID();
    }

    /**
     * Returns the name unchanged when MimeTypeMap has no extension for the type, when the
     * extension already matches, or when the existing extension maps back to the same type. A name
     * without an extension gets one, e.g. "x/report" with application/pdf becomes "x/report.pdf".
     * A mismatching extension is kept and another is added, so "x/a.txt" becomes "x/a.txt.pdf".
     */
    private static String validateFileExtension(String filename, String mimeType) {
        // The dot test covers the whole relative path, folder included, and a dot only at position
        // 0 does not count as an extension.
        String fileExt = filename.indexOf(".") > 0 ? filename.substring(filename.lastIndexOf(".") + 1) : "";
        String ext = (MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType));

        if (TextUtils.isEmpty(ext)) {
            return filename;
        }

        if (fileExt.equals(ext)) {
            return filename;
        }

        if (!TextUtils.isEmpty(fileExt)) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
            if (type != null && type.equals(mimeType)) {
                return filename;
            }
        } else {
            if (filename.endsWith(".")) {
                filename = filename + ext;
            } else {
                filename = filename + "." + ext;
            }

            return filename;
        }

        return filename + "." + ext;
    }

    /**
     * "image/png" or "application/pdf" selects FILE_DOWNLOAD, as does any Content-Disposition
     * containing "attachment"; "text/xml" without such a header selects LEGACY.
     */
    static ResponseStrategy getStrategy(EventType headers) {
        String mimeType = getMimeType(headers);

        // return file download if we get this supported file type or it start with image or it contain attachment
        if (SUPPORTED_FILE_TYPE.contains(mimeType) ||
                mimeType.startsWith(IMAGE_TYPE) ||
                (headers.get("Content-Disposition") != null &&
                        (headers.get("Content-Disposition").contains("attachment"))
                )) {
            return FILE_DOWNLOAD;
        } else {
            return LEGACY;
        }
    }

    /**
     * Drops the Content-Type parameters, e.g. "text/xml; charset=UTF-8" gives "text/xml"; the
     * result is empty when the headers or the header are absent.
     */
    private static String getMimeType(EventType headers) {
        String mimeType = "";

        if (headers == null) {
            return mimeType;
        }
        String value = headers.get("Content-Type");
        if (value != null) {
            mimeType = value.split(";")[0];
        }

        return mimeType;
    }
}
