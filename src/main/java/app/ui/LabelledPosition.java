/*
 * A serializable holder for a label, a value string, and two Amount positions, all public and null
 * until set. toString returns label, which may be null.
 */
package app.ui;

import java.io.Serializable;

public class LabelledPosition implements Serializable {
	public String label = null;
	public Amount settledPosition = null;
	public String value = null;
	public Amount salablePosition = null;

	@Override
	public String toString() {
		return label;
	}

}
