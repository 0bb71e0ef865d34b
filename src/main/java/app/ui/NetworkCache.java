package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of fetched configurations.
 */
public final class NetworkCache {
	private NetworkCache() {}

	/**
	 * Stores a fetched configuration in the app's cache directory, first under a temporary name
	 * that the caller renames once the content has parsed.
	 */
	public static final class Cache {
		private final Context context;

		public Cache(Context context) {
			this.context = context;
		}

		public File getCacheDir() {
			File dir = new File(context.getCacheDir(), "network_cache");
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			return dir;
		}

		public static String buildFileName(String url, ResponseFormat format, boolean temp) {
			return "config_" + url.replaceAll("\\W+", "") + (temp ? format.tempExtension() : format.extension);
		}

		public File store(String url, InputStream input, ResponseFormat format) throws IOException {
			File file = new File(getCacheDir(), buildFileName(url, format, true));
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int read;
				while ((read = input.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				if (out != null) {
					out.close();
				}
				input.close();
			}
			return file;
		}
	}
}
