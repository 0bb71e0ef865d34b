/*
 * Holds one third party's identity fields, contact details, a message text, a contract count and
 * its contracts. It is a serializable bean that callers read and write only through getters and
 * setters.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fiche du tiers
 */
public class ClientRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String numtie = null;
	
	private String tit = null;
	private String nom = null;
	private String prn = null;	
	private SmartDate datnai = null;
	private String tel = null;
	private String mail = null;
		
	private String tabmess = null;
		
	/**
	 * Starts at -1, not 0, so an unset count stays distinct from zero contracts; nothing here ties
	 * it to the size of listecontrats.
	 */
	private int nbrctr = -1 ;
	
	/**
	 * Starts empty rather than null, and the getter returns this live list, so adding to it
	 * changes the record.
	 */
	private ArrayList<Contract> listecontrats = new ArrayList<Contract>();
	
	/**
	 * Sets the same null and -1 values as the field initialisers, so a new record has no identity,
	 * a count of -1 and an empty contract list.
	 */
	public ClientRecord() {
		super();
		numtie = null;
		tit = null;
		nom = null;
		prn = null;	
		datnai = null;
		tel = null;
		mail = null;
		tabmess = null;
		nbrctr = -1 ;
	}
	
	public String getNumtie() {
		return numtie;
	}
	public void setNumtie(String numtie) {
		this.numtie = numtie;
	}
	
	
	public String getTit() {
		return tit;
	}
	public void setTit(String tit) {
		this.tit = tit;
	}
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public String getPrn() {
		return prn;
	}
	public void setPrn(String prn) {
		this.prn = prn;
	}
	public SmartDate getDatnai() {
		return datnai;
	}
	public void setDatnai(SmartDate datnai) {
		this.datnai = datnai;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getTabmess() {
		return tabmess;
	}
	public void setTabmess(String tabmess) {
		this.tabmess = tabmess;
	}
	public int getNbrctr() {
		return nbrctr;
	}
	public void setNbrctr(int nbrctr) {
		this.nbrctr = nbrctr;
	}
	public ArrayList<Contract> getListecontrats() {
		return listecontrats;
	}
	public void setListecontrats(ArrayList<Contract> listecontrats) {
		this.listecontrats = listecontrats;
	}
	

}
