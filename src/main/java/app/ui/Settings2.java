/*
 * Mutable holder of string attributes and an enabled flag defaulting to true.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class Settings2 {
	public final Map<String, String> attributes = new HashMap<String, String>();

	public boolean enabled = true;

	Settings2() {}
}
