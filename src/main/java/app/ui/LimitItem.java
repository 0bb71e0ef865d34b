/*
 * Serializable holder of four limit strings; toString shows label, which is null until set.
 */
package app.ui;

import java.io.Serializable;

public class LimitItem implements Serializable {
	
	public String stopLimit = null;
	
	public String limit = null;
	
	public String label = null;
	
	public String value = null;
	
	@Override
	public String toString() {
		return label;
	}
}
