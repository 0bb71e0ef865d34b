/*
 * Serializable record of one person held as plain strings, a SmartDate for datnai and a list of
 * Guarantee objects in garlis. Setters store values as given, without checks, and getGarlis hands
 * back the stored list itself, so changes a caller makes to it change the person.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class Person implements Serializable {
	private static final long serialVersionUID = 1L;
	private String flgmaj;
	private String nom;
	private String prn;
	private String rel;
	private String sex;
	private String rng;
	private SmartDate datnai;
	private String numine;
	private String rgm;
	private ArrayList<Guarantee> garlis;

	public String getFlgmaj() {
		return flgmaj;
	}
	public void setFlgmaj(String flgmaj) {
		this.flgmaj = flgmaj;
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
	public String getRel() {
		return rel;
	}
	public void setRel(String rel) {
		this.rel = rel;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getRng() {
		return rng;
	}
	public void setRng(String rng) {
		this.rng = rng;
	}
	public SmartDate getDatnai() {
		return datnai;
	}
	public void setDatnai(SmartDate datnai) {
		this.datnai = datnai;
	}
	public String getNumine() {
		return numine;
	}
	public void setNumine(String numine) {
		this.numine = numine;
	}
	public ArrayList<Guarantee> getGarlis() {
		return garlis;
	}
	public void setGarlis(ArrayList<Guarantee> lst) {
		this.garlis = lst;
	}

	public String getRgm() {
		return rgm;
	}

	public void setRgm(String regime) {
		this.rgm = regime;
	}

	/**
	 * True only when flgmaj is exactly "O"; null, lowercase "o" or any other value gives false.
	 */
	public boolean isAdult() {
		return "O".equals(getFlgmaj());
	}

	@Override
	public String toString() {
		// String concatenation turns a null part into the word null, so a person with only nom set
		// prints as "null", a space, then nom.
		return getPrn() + " " + getNom();
	}
	
	
	public Person() {
		nom = null;
		prn = null;
		rel = null;
		sex = null;
		rng = null;
		datnai = null;
		numine = null;
		// The Guarantee list starts empty rather than null; flgmaj and rgm are left null.
		garlis = new ArrayList<Guarantee>();
	}
	
	
	
}
