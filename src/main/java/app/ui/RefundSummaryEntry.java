/*
 * Serializable pair of two string fields, libson and valson, each null until set and exposed
 * through plain getters and setters.
 */
package app.ui;

import java.io.Serializable;

public class RefundSummaryEntry implements Serializable {
	
	private final static long serialVersionUID = 1L;
	
	private String libson = null;

	private String valson = null;
	
	public String getLibson() {
		return libson;
	}

	public void setLibson(String libson) {
		this.libson = libson;
	}

	public String getValson() {
		return valson;
	}

	public void setValson(String valson) {
		this.valson = valson;
	}

}
