/*
 * Keeps recorded videos in one folder under external storage: the static initializer creates the
 * folder when missing, createVideoFilePath names new files from the current time, and appendLine
 * writes text lines under a shared lock. Lookups count a .mp4 as stored only when a file with
 * .data appended to its full name sits beside it, so listVideoPaths and findVideoPath both skip
 * videos without that data file.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.os.Environment;
import android.text.format.DateFormat;

import com.cyvaren.mobile.sdk._internal.Logger2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Utility class that works with videos and their metadata on device
 */
class VideoStorage {
    // dir inside of which stored videos and their data
    static final String VIDEO_DIR = "/cyvaren_videos/";
    // video file extension
    static final String VIDEO_EXTENSION = ".mp4";
    // video data extension
    static final String DATA_EXTENSION = ".data";
    static final String SEPARATOR = ":";
    /**
     * Static and shared by every caller, so appends from all threads in the process are
     * serialized.
     */
    private static final Object LOCK = new Object();

    /**
     * Set by the static initializer and read by listVideos, while createVideoFilePath rebuilds the
     * same folder path itself.
     */
    public static File videoDir;

    static {
        File external = Environment.getExternalStorageDirectory();
        videoDir = new File(external.getAbsolutePath() + VIDEO_DIR);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
    }

    public static String createVideoFilePath() {
        File external = Environment.getExternalStorageDirectory();
        // Names have one-second resolution, so two paths created within the same second are
        // identical.
        String videoName = formatTimestamp(System.currentTimeMillis()) + VIDEO_EXTENSION;
        File file = new File(external.getAbsolutePath() + VIDEO_DIR + videoName);
        return file.getAbsolutePath();
    }

    /**
     * Append specified line to file. Prevent multi-threaded access by synchronizing write operation
     */
    public static boolean appendLine(File f, String line) {
        synchronized (LOCK) {
            try {
                if (f != null) {
                    // createNewFile does nothing when the file already exists, and the FileWriter
                    // opened in append mode then adds to its end.
                    f.createNewFile();
                    BufferedWriter out = new BufferedWriter(new FileWriter(f, true), 1024);
                    try {
                        out.write(line);
                        out.write("\n");
                    } finally {
                        // Closing in finally flushes the 1024-char buffer and releases the file
                        // even when a write throws; that IOException then reaches the catch below.
                        out.close();
                    }
                    return true;
                }
            } catch (IOException e) {
                Logger2.e("TAG", "Error appending string data to file " + e.getMessage(), e);
            }
            // Reached for a null file or after a logged IOException.
            return false;
        }
    }

    /**
     * List paths of all stored videos that have a data file
     */
    public static List<String> listVideoPaths() {
        List<String> res = new ArrayList<>();

        List<File> files = listVideos();
        if (files.size() == 0) return res;

        for (File f : files) {
            res.add(f.getAbsolutePath());
        }
        return res;
    }

    /**
     * Locates stored video with specified file name. If none could be found, just return the passed value back.
     */
    public static String findVideoPath(String targetVideoPath) {
        List<File> files = listVideos();
        if (files.size() == 0) return targetVideoPath;

        for (File f : files) {
            // Compares only the bare file name, e.g. "clip.mp4"; a full path never equals
            // getName() and so comes back unchanged.
            if (targetVideoPath.equals(f.getName())) {
                return f.getAbsolutePath();
            }
        }
        return targetVideoPath;
    }

    private static String formatDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return DateFormat.format("dd.MM.yyyy_kk.mm.ss", cal).toString();
    }

    private static final String formatTimestamp(long timeMillis) {
        Date date = new Date(timeMillis);
        return formatDate(date);
    }

    private static List<File> listVideos() {
        // listFiles returns null when the folder is missing or unreadable, which yields an empty
        // list.
        File[] all = videoDir.listFiles();
        List<File> res = new ArrayList<>();
        if (all == null)
            return res;

        for (File f : all) {
            if (f.getName().endsWith(VIDEO_EXTENSION)) {
                String path = f.getAbsolutePath();
                // For a video at /dir/a.mp4 the data file checked is /dir/a.mp4.data.
                File data = new File(path + DATA_EXTENSION);

                if (data.exists()) {
                    res.add(f);
                }
            }
        }
        return res;
    }
}
