/*
 * Declares finding files by path or extension, checking extensions, and reading JSON files either
 * as File objects or as strings.
 */
package com.cyvaren.mobile.sdk.files;

import java.io.File;

public interface FileStore {
	File findFile(String path);

	boolean isValidExtension(String name, String file);

	File getFilePathByExtension(String name, String file);

	File findJSONFile(String resource, String fileName);

	String getJSONString(String path, String fileName);

	String findFileNameByExtension(String name, String extension);
}
