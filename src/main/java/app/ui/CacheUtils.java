package app.ui;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/** Where the image downloaders keep their disk cache, and how large it may grow. */
public final class CacheUtils {
	private static final long MIN_DISK_CACHE_SIZE = 5L * 1024 * 1024;
	private static final long MAX_DISK_CACHE_SIZE = 50L * 1024 * 1024;

	private CacheUtils() {
	}

	public static File createDefaultCacheDir(Context context) {
		File cache = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		return cache;
	}

	/** 2% of the space of the cache's file system, kept between 5 MB and 50 MB. */
	public static long calculateDiskCacheSize(File dir) {
		long size = MIN_DISK_CACHE_SIZE;
		try {
			StatFs statFs = new StatFs(dir.getAbsolutePath());
			size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50;
		} catch (IllegalArgumentException ignored) {
		}
		return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
	}
}
