/*
 * A serializable bean with the same nine String properties and accessors as DetailItem: titre,
 * sousTitre, valeur and infoCompLib/infoCompVal pairs 1 to 3. The two classes share no supertype,
 * so one cannot be passed where the other is expected, and a change to one must be repeated by
 * hand in the other.
 */
package app.ui;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, leaving every property null until its setter
 * runs.
 */
public class DetailRow implements Serializable
{
	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	private String titre            = null;

	private String sousTitre        = null;

	private String valeur           = null;

	/**
	 * Each Lib field pairs with the Val of the same index; nothing ties them, so one can be set
	 * alone.
	 */
	private String infoCompLib1     = null;

	private String infoCompVal1     = null;

	private String infoCompLib2     = null;

	private String infoCompVal2     = null;

	private String infoCompLib3     = null;

	private String infoCompVal3     = null;

	public String getTitre()
	{
		return titre;
	}

	public void setTitre(String titre)
	{
		this.titre = titre;
	}

	public String getSousTitre()
	{
		return sousTitre;
	}

	public void setSousTitre(String sousTitre)
	{
		this.sousTitre = sousTitre;
	}

	public String getValeur()
	{
		return valeur;
	}

	public void setValeur(String valeur)
	{
		this.valeur = valeur;
	}

	public String getInfoCompLib1()
	{
		return infoCompLib1;
	}

	public void setInfoCompLib1(String infoCompLib1)
	{
		this.infoCompLib1 = infoCompLib1;
	}

	public String getInfoCompVal1()
	{
		return infoCompVal1;
	}

	public void setInfoCompVal1(String infoCompVal1)
	{
		this.infoCompVal1 = infoCompVal1;
	}

	public String getInfoCompLib2()
	{
		return infoCompLib2;
	}

	public void setInfoCompLib2(String infoCompLib2)
	{
		this.infoCompLib2 = infoCompLib2;
	}

	public String getInfoCompVal2()
	{
		return infoCompVal2;
	}

	public void setInfoCompVal2(String infoCompVal2)
	{
		this.infoCompVal2 = infoCompVal2;
	}

	public String getInfoCompLib3()
	{
		return infoCompLib3;
	}

	public void setInfoCompLib3(String infoCompLib3)
	{
		this.infoCompLib3 = infoCompLib3;
	}

	public String getInfoCompVal3()
	{
		return infoCompVal3;
	}

	public void setInfoCompVal3(String infoCompVal3)
	{
		this.infoCompVal3 = infoCompVal3;
	}
}
