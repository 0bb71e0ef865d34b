// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ui.IoUtils;

/** A downloaded project or variant bundle: a zip stream the bundle cache unpacks into its folder. */
public class ZipInputStreamBundle {
    private final InputStream input;

    public ZipInputStreamBundle(InputStream input) {
        this.input = input;
    }

    /** Unpacks every entry under the folder. */
    public void extractTo(File folder) throws IOException {
        ZipInputStream zip = new ZipInputStream(input);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            File file = new File(folder, entry.getName());
            String root = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                throw new IOException("Bundle entry lies outside the folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            file.getParentFile().mkdirs();
            OutputStream output = new FileOutputStream(file);
            try {
                IoUtils.copy(zip, output);
            } finally {
                IoUtils.closeQuietly(output);
            }
        }
    }
}
