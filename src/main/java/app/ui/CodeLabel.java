/*
 * Serializable pairing of an int code with a label; toString returns the label.
 */
package app.ui;

import java.io.Serializable;

public class CodeLabel implements Serializable {

	public int code;
	public String libelle;
	
	public CodeLabel() {
		code = -1;
		libelle = null;
	}
	public String toString() {
		return libelle;
	}	
}
