package app.ui;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files of the app: new files in a directory under the app's files directory (shared through
 * the FileProvider whose authority is the package name), and the bytes behind a content URI.
 */
public final class FileStorage {
    private FileStorage() {
    }

    /** A new, not yet existing, JPEG file in the given directory (e.g. "/scans/"), the directory made if needed. */
    public static File createFile(String directory) {
        File dir = new File(EIApplication.instance.getFilesDir(), directory);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
    }

    /** The file URI of a file that createFile made in the directory, from its FileProvider URI (same file name). */
    public static Uri resolveUri(String directory, Uri providerUri) {
        File dir = new File(EIApplication.instance.getFilesDir(), directory);
        return Uri.fromFile(new File(dir, providerUri.getLastPathSegment()));
    }

    /** The bytes behind the URI, or null when they can't be read. */
    public static byte[] readBytes(Uri uri) {
        return ResourceUtils.readBytes(EIApplication.instance.getContentResolver(), uri);
    }

    /** Copies what the URI points to into a new file of the directory and gives the file's FileProvider URI. */
    public static Uri copyToFile(String directory, Uri source) throws IOException {
        Context app = EIApplication.instance;
        File file = createFile(directory);
        InputStream in = app.getContentResolver().openInputStream(source);
        if (in == null) throw new IOException("Cannot open " + source);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return FileProvider.getUriForFile(app, app.getPackageName(), file);
    }
}
