// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.assets;

import android.content.Context;

import com.cyvaren.mobile.sdk.files.FileLocator;

import java.io.File;

/** The SDK's temporary files in the app's cache folder, its output files in the app's files folder. */
public class AssetFileLocator implements FileLocator {
    private final Context context;

    public AssetFileLocator(Context context) {
        this.context = context;
    }

    @Override
    public File createTempFile(String name) {
        return new File(context.getCacheDir(), name);
    }

    @Override
    public File createOutputFile(String name) {
        return new File(context.getFilesDir(), name);
    }
}
