// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.assets;

import android.content.Context;

import com.cyvaren.mobile.sdk.files.FileStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The SDK's stored files, looked up by path under the app's files folder (null when absent). */
public class AssetFileStore implements FileStore {
    private final File root;

    public AssetFileStore(Context context) {
        this.root = context.getFilesDir();
    }

    @Override
    public File findFile(String path) {
        File file = new File(root, path);
        return file.isFile() ? file : null;
    }

    @Override
    public boolean isValidExtension(String name, String file) {
        return getFilePathByExtension(name, file) != null;
    }

    @Override
    public File getFilePathByExtension(String name, String file) {
        String found = findFileNameByExtension(name, file);
        return found == null ? null : new File(new File(root, name), found);
    }

    @Override
    public File findJSONFile(String resource, String fileName) {
        return findFile(resource + File.separator + fileName);
    }

    @Override
    public String getJSONString(String path, String fileName) {
        File file = findJSONFile(path, fileName);
        try {
            return file == null ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String findFileNameByExtension(String name, String extension) {
        String[] names = new File(root, name).list();
        if (names != null) for (String n : names) if (n.endsWith(extension)) return n;
        return null;
    }
}
