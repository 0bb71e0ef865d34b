/*
 * Declares creation of temporary and output files from a given name.
 */
package com.cyvaren.mobile.sdk.files;

import java.io.File;

public interface FileLocator {
	File createTempFile(String name);

	File createOutputFile(String name);
}
