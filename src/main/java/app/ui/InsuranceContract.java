/*
 * Serializable contract record that holds text codes, flags, an effective date, a subscriber and a
 * beneficiary list behind plain getters and setters. Every string starts as "" and the subscriber
 * starts as an empty Person, but the date starts as null. Two flags are also read as booleans: the
 * stored string counts as true only when it equals "O" exactly.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class InsuranceContract implements Serializable {


	/**
	 * Pinned so that serialized instances stay readable while the class shape matches.
	 */
	private static final long serialVersionUID = 1L;
	
	private String numtelsan = "";
	private String adrtelsan = "";
	private String dpt = "";

	private String libfml = "";
	private String ematelsan = "";
	
	
	/**
	 * Flag fields are stored as raw strings; only flgftr and flgingopq are interpreted here, by
	 * comparing with "O".
	 */
	private String flgarrbt="";

	private String flgdvs="";
	private String flgctc="";
	private String flgsce="";
	private String flggar="";
	private String flgderrbt="";
	private String flgeprrbt="";
	private String flgopq="";
	private String flgden="";
	private String flgmdcdou="";
	private String flgcas="";
	private String flgingopq="";
	
	private String flgmdcdir="";
	private String flgmndatc="";
	private String flgrbt="";
	private String flgftr="";
	
	/**
	 * The only field that starts as null, so callers must check it before use.
	 */
	private SmartDate dateff = null;
	
	private ArrayList<Person> benlis = new ArrayList<Person>();
	
	private Person souscripteur = new Person();
	


	
	public InsuranceContract() {
		
	}

	
	public String getEmatelsan() {
		return ematelsan;
	}

	public void setEmatelsan(String ematelsan) {
		this.ematelsan = ematelsan;
	}


	public SmartDate getDateff() {
		return dateff;
	}


	public void setDateff(SmartDate dateff) {
		this.dateff = dateff;
	}

	
	

	public ArrayList<Person> getBenlis() {
		return benlis;
	}


	/**
	 * Stores the caller's list itself, so later changes to that list show up in this contract.
	 */
	public void setBenlis(ArrayList<Person> benlis) {
		this.benlis = benlis;
	}


	public Person getSouscripteur() {
		return souscripteur;
	}


	public void setSouscripteur(Person souscripteur) {
		this.souscripteur = souscripteur;
	}


	public String getNumtelsan() {
		return numtelsan;
	}


	public void setNumtelsan(String numtelsan) {
		this.numtelsan = numtelsan;
	}


	public String getFlgarrbt() {
		return flgarrbt;
	}


	public void setFlgarrbt(String flgarrbt) {
		this.flgarrbt = flgarrbt;
	}


	public String getFlgdvs() {
		return flgdvs;
	}


	public void setFlgdvs(String flgdvs) {
		this.flgdvs = flgdvs;
	}


	public String getFlgctc() {
		return flgctc;
	}


	public void setFlgctc(String flgctc) {
		this.flgctc = flgctc;
	}


	public String getFlgsce() {
		return flgsce;
	}


	public void setFlgsce(String flgsce) {
		this.flgsce = flgsce;
	}


	public String getFlggar() {
		return flggar;
	}


	public void setFlggar(String flggar) {
		this.flggar = flggar;
	}


	public String getFlgderrbt() {
		return flgderrbt;
	}


	public void setFlgderrbt(String flgderrbt) {
		this.flgderrbt = flgderrbt;
	}


	public String getFlgeprrbt() {
		return flgeprrbt;
	}


	public void setFlgeprrbt(String flgeprrbt) {
		this.flgeprrbt = flgeprrbt;
	}


	public String getFlgopq() {
		return flgopq;
	}


	public void setFlgopq(String flgopq) {
		this.flgopq = flgopq;
	}


	public String getFlgden() {
		return flgden;
	}


	public void setFlgden(String flgden) {
		this.flgden = flgden;
	}


	public String getFlgmdcdou() {
		return flgmdcdou;
	}


	public void setFlgmdcdou(String flgmdcdou) {
		this.flgmdcdou = flgmdcdou;
	}


	public String getFlgcas() {
		return flgcas;
	}


	public void setFlgcas(String flgcas) {
		this.flgcas = flgcas;
	}


	public String getFlgrbt() {
		return flgrbt;
	}


	public void setFlgrbt(String flgrbt) {
		this.flgrbt = flgrbt;
	}


	public String getFlgingopq() {
		return flgingopq;
	}


	public void setFlgingopq(String flgingopq) {
		this.flgingopq = flgingopq;
	}


	public String getFlgmdcdir() {
		return flgmdcdir;
	}


	public void setFlgmdcdir(String flgmdcdir) {
		this.flgmdcdir = flgmdcdir;
	}


	public String getFlgmndatc() {
		return flgmndatc;
	}


	public void setFlgmndatc(String flgmndatc) {
		this.flgmndatc = flgmndatc;
	}


	public String getAdrtelsan() {
		return adrtelsan;
	}


	public void setAdrtelsan(String adrtelsan) {
		this.adrtelsan = adrtelsan;
	}


	public String getDpt() {
		return dpt;
	}


	public void setDpt(String dpt) {
		this.dpt = dpt;
	}


	public String getLibfml() {
		return libfml;
	}


	public void setLibfml(String libfml) {
		this.libfml = libfml;
	}





	/**
	 * Case-sensitive test: "O" gives true, while "o", "N", "" or null give false.
	 */
	public boolean hasRemoteInvoice() {
		return("O".equals(flgftr));
	}

	/**
	 * This is the only writer of flgftr, and no getter exposes the raw string; callers pass the
	 * code string, not a boolean.
	 */
	public void setHasRemoteInvoice(String flgftr) {
		this.flgftr = flgftr;
	}
	
	/**
	 * Goes through the getter but applies the same exact "O" rule as hasRemoteInvoice.
	 */
	public boolean hasIntegralOptic() {
		return("O".equals(getFlgingopq()));
	}
}
