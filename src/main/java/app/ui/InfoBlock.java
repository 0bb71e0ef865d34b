/*
 * Carries display text as plain strings: titre, sousTitre and valeur, plus three numbered
 * infoCompLib/infoCompVal pairs. Every field is read and written only through its own getter and
 * setter, with no checks, so any field may be null or empty.
 */
package app.ui;

import java.io.Serializable;

public class InfoBlock implements Serializable {
	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String titre;
	private String sousTitre;
	private String valeur;
	/**
	 * Each infoCompLibN goes with the infoCompValN of the same number, but nothing ties them, so
	 * setting one leaves the other unchanged.
	 */
	private String infoCompLib1;
	private String infoCompVal1;
	private String infoCompLib2;
	private String infoCompVal2;
	private String infoCompLib3;
	private String infoCompVal3;
	
	public String getTitre() {
		return titre;
	}
	public void setTitre(String titre) {
		this.titre = titre;
	}
	public String getSousTitre() {
		return sousTitre;
	}
	public void setSousTitre(String sousTitre) {
		this.sousTitre = sousTitre;
	}
	public String getValeur() {
		return valeur;
	}
	public void setValeur(String valeur) {
		this.valeur = valeur;
	}
	public String getInfoCompLib1() {
		return infoCompLib1;
	}
	public void setInfoCompLib1(String infoCompLib1) {
		this.infoCompLib1 = infoCompLib1;
	}
	public String getInfoCompVal1() {
		return infoCompVal1;
	}
	public void setInfoCompVal1(String infoCompVal1) {
		this.infoCompVal1 = infoCompVal1;
	}
	public String getInfoCompLib2() {
		return infoCompLib2;
	}
	public void setInfoCompLib2(String infoCompLib2) {
		this.infoCompLib2 = infoCompLib2;
	}
	public String getInfoCompVal2() {
		return infoCompVal2;
	}
	public void setInfoCompVal2(String infoCompVal2) {
		this.infoCompVal2 = infoCompVal2;
	}
	public String getInfoCompLib3() {
		return infoCompLib3;
	}
	public void setInfoCompLib3(String infoCompLib3) {
		this.infoCompLib3 = infoCompLib3;
	}
	public String getInfoCompVal3() {
		return infoCompVal3;
	}
	public void setInfoCompVal3(String infoCompVal3) {
		this.infoCompVal3 = infoCompVal3;
	}
	
	/**
	 * Sets every field to null, the same as Java's default, so a new block has no text until
	 * setters are called.
	 */
	public InfoBlock() {
		titre = null;
		sousTitre = null;
		valeur = null;
		infoCompLib1 = null;		
		infoCompVal1 = null;		
		infoCompLib2 = null;
		infoCompVal2 = null;		
		infoCompLib3 = null;
		infoCompVal3 = null;		
	}
	
}
