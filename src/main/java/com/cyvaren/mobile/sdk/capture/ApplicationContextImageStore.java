/*
 * Holds one process-wide image storage, initially a ContextImageStorage, that callers read and may
 * swap through static accessors.
 */
package com.cyvaren.mobile.sdk.capture;

public final class ApplicationContextImageStore {

	private static IImageStorage imageStorage = new ContextImageStorage();

	public static IImageStorage getImageStorage() {
		return imageStorage;
	}

	/**
	 * Replacing the storage affects every later getImageStorage caller.
	 */
	public static void setImageStorage(IImageStorage imageStorage) {
		ApplicationContextImageStore.imageStorage = imageStorage;
	}
}
