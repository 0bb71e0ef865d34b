package app.ui;

import java.io.Serializable;

/**
 * Sort choice: codeTri is the code and libTri is the label shown to the user.
 */
public class SortOption implements Serializable
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Transactions sort code
	 */
	private String codeTri = null;
	
	/**
	 * Transactions sort label
	 */
	private String libTri = null;
	
	/**
	 * Gets the code tri.
	 *
	 * @return the code tri
	 */
	public String getCodeTri()
	{
		return codeTri;
	}

	/**
	 * Sets the code tri.
	 *
	 * @param codeTri the new code tri
	 */
	public void setCodeTri(String codeTri)
	{
		this.codeTri = codeTri;
	}

	/**
	 * Gets the lib tri.
	 *
	 * @return the lib tri
	 */
	public String getLibTri()
	{
		return libTri;
	}
	
	/**
	 * Sets the lib tri.
	 *
	 * @param libTri the new lib tri
	 */
	public void setLibTri(String libTri)
	{
		this.libTri = libTri;
	}
	
	/**
	 *  (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Returns "" instead of null, so a sort option without a label still yields text. codeTri
		// plays no part in the result.
		if (getLibTri() == null)
		{
			return "";
		}
		else
		{
			return getLibTri();
		}
	}

}
