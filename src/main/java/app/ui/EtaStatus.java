/*
 * Serializable holder of two ETA strings and a total count; its string form is the library ETA, or
 * an empty string when that is null.
 */
package app.ui;

import java.io.Serializable;

public class EtaStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codeEta = null;
	private String libEta = null;
    /**
     * Stays 0 until setTotal is called, while both strings start as null.
     */
    private int total;

	public EtaStatus() {
	}

	public String getCodeEta() {
		return codeEta;
	}

	public void setCodeEta(String codeEta) {
		this.codeEta = codeEta;
	}

	public String getLibEta() {
		return libEta;
	}

	public void setLibEta(String libEta) {
		this.libEta = libEta;
	}

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

	@Override
	public String toString() {
		// Uses the empty string rather than the text "null" when libEta is unset.
		return getLibEta()!=null?getLibEta():"";
	}
}
