/*
 * Turns a configuration stream into a Result that holds either ConfigData or the failure. A plain
 * stream is read whole as UTF-8 JSON; for a zip, only the first non-directory entry whose name
 * ends in .json is read. Both entry points close the stream they are given. A parse under a
 * non-null cache key is stored in a shared map, and later calls with that key return the stored
 * data without reading their stream.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * Reads a fetched configuration, as plain JSON or as the first .json entry of a zip. A result read
 * under a cache key is kept and returned for that key afterwards.
 */
public final class Parser {
	private static final Map<String, ConfigData> parsed = new HashMap<>();

	private Parser() {}

	public static Result<ConfigData> parse(InputStream input, String cacheKey) {
		try {
			return parseJson(input, cacheKey);
		} finally {
			closeQuietly(input);
		}
	}

	public static Result<ConfigData> parseZip(ZipInputStream input, String cacheKey) {
		try {
			ZipEntry entry;
			// getNextEntry positions the stream at that entry's data, so parseJson reads only that
			// entry.
			while ((entry = input.getNextEntry()) != null) {
				if (!entry.isDirectory() && entry.getName().endsWith(".json")) {
					return parseJson(input, cacheKey);
				}
			}
			return new Result<>(new IllegalArgumentException("No json entry in the zip"));
		} catch (IOException e) {
			return new Result<>(e);
		} finally {
			closeQuietly(input);
		}
	}

	private static Result<ConfigData> parseJson(InputStream input, String cacheKey) {
		// The lock covers only map access, so two threads parsing the same key at once both read
		// and parse, and the later put wins.
		synchronized (parsed) {
			if (cacheKey != null && parsed.containsKey(cacheKey)) {
				return new Result<>(parsed.get(cacheKey));
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			ConfigData data = new ConfigData(new JSONObject(out.toString("UTF-8")));
			if (cacheKey != null) {
				synchronized (parsed) {
					parsed.put(cacheKey, data);
				}
			}
			return new Result<>(data);
		} catch (Exception e) {
			return new Result<>(e);
		}
	}

	private static void closeQuietly(InputStream input) {
		try {
			input.close();
		} catch (IOException ignored) {
		}
	}
}
