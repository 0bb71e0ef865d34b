package app.ui;

/**
 * Format of a fetched configuration, with the file extension it is cached under.
 */
public enum ResponseFormat {
	JSON(".json"),
	ZIP(".zip");

	public final String extension;

	ResponseFormat(String extension) {
		this.extension = extension;
	}

	public String tempExtension() {
		return ".temp" + extension;
	}
}
