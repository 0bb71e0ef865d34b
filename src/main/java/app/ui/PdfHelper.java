/*
 * Deletes the files directly inside the app files directory's pdfs and scans folders. Missing
 * folders are skipped, delete results are ignored, and non-empty subfolders survive.
 */
package app.ui;

import android.content.Context;

import java.io.File;

public final class PdfHelper {
    private static final String[] scanDirectories = {"pdfs/", "/scans/"};

    public static void clearScanFiles(Context context) {
        for (String str : scanDirectories) {
            File[] listFiles = new File(context.getFilesDir(), str).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    file.delete();
                }
            }
        }
    }
}
