package app.ui;

import java.io.Serializable;

/**
 * Serializable annex entry that points to its FileDocument through annexOf. serialVersionUID must
 * stay fixed for stored instances to deserialize.
 */
public class Annex implements Serializable {

	/**
	 * serialVersion
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id starts at 0 and the strings at null until set. The setters accept any value, null
	 * included.
	 */
	private int id = 0;

	private String label = null;

	private String gnfSite = null;

	private String gedApplication = null;

	private FileDocument annexOf;

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(final String label) {
		this.label = label;
	}

	/**
	 * @return the gnfSite
	 */
	public String getGnfSite() {
		return gnfSite;
	}

	/**
	 * @param gnfSite
	 *            the gnfSite to set
	 */
	public void setGnfSite(final String gnfSite) {
		this.gnfSite = gnfSite;
	}

	/**
	 * @return the gedApplication
	 */
	public String getGedApplication() {
		return gedApplication;
	}

	/**
	 * @param gedApplication
	 *            the gedApplication to set
	 */
	public void setGedApplication(final String gedApplication) {
		this.gedApplication = gedApplication;
	}

	/**
	 * @return the annexOf
	 */
	public FileDocument getAnnexOf() {
		return annexOf;
	}

	/**
	 * @param annexOf
	 *            the annexOf to set
	 */
	public void setAnnexOf(final FileDocument annexOf) {
		this.annexOf = annexOf;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
