/*
 * FeatureLauncher subclass that adds only an empty public no-argument constructor.
 */
package app.ui;

public final class ParserBase extends FeatureLauncher {

	public ParserBase() {

	}
}
