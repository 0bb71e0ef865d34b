package app.ui;

/**
 * The build constants ACRA reads from its buildConfigClass (EIApplication's @AcraCore): the
 * fields of a generated BuildConfig, which the Maven build does not generate.
 */
public final class BuildInfo {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.cic_prod.bad";
	public static final String BUILD_TYPE = "release";

	private BuildInfo() {
	}
}
