/*
 * Static image-file helpers: an OkHttp media type for JPEG, byte reading and scan-file creation
 * handed to FileStorage, and a Uri's last path segment used as a file name.
 */
package app.ui;

import android.net.Uri;

import java.io.File;
import okhttp3.MediaType;

public final class ImageFiles {

    public static final MediaType JPEG_MIME = MediaType.parse("image/jpeg");

    @Deprecated
    public static byte[] readBytes(Uri uri) {
        return FileStorage.readBytes(uri);
    }

    public static File scanDirectory() {

        return FileStorage.createFile("/scans/");
    }


    @Deprecated
    public static String fileName(Uri uri) {
        // A null Uri gives null rather than throwing.
        return uri != null ? uri.getLastPathSegment() : null;
    }

}
