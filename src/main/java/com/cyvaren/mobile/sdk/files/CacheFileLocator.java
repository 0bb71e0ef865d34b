/*
 * Declares resolving a name to a file among the cached files.
 */
package com.cyvaren.mobile.sdk.files;

import java.io.File;

public interface CacheFileLocator {
	File locateCacheFile(String name);
}
