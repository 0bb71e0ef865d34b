/*
 * Carries one operation's summary: a numeric key, a title, subtitle and value, plus three label
 * and value pairs of extra information, each read and written through plain accessors.
 */
package app.ui;

import java.io.Serializable;

/**
 * Synthèse d'une opération
 */
public class OperationSummary implements Serializable {

	private static final long serialVersionUID = 1L;

       // Clé opération
       private int cleOpe ;

	/**
	 * Any text field may be null; the constructor sets them all to null, and no setter checks or
	 * trims its input.
	 */
	private String titre ;
	private String sousTitre;
	private String valeur ;
	/**
	 * The numbered fields pair up by suffix: infoCompLib1 goes with infoCompVal1, and so on up to
	 * 3; nothing forces both fields of a pair to be filled.
	 */
	private String infoCompLib1;
	private String infoCompVal1;
	private String infoCompLib2;
	private String infoCompVal2;
	private String infoCompLib3;
	private String infoCompVal3;
	
	
	/**
	 * Leaves cleOpe out of the resets, so a new summary has key 0 from Java's int default and
	 * every other field null.
	 */
	public OperationSummary() {
		super();
		this.titre = null ;
		this.sousTitre = null;
		this.valeur = null ;
		this.infoCompLib1 = null;
		this.infoCompVal1 = null ;
		this.infoCompLib2 = null;
		this.infoCompVal2 = null ;
		this.infoCompLib3 = null;
		this.infoCompVal3 = null ;
	}
	
	public int getCleOpe() {
		return cleOpe;
	}
	public void setCleOpe(int cleOpe) {
		this.cleOpe = cleOpe;
	}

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
}
