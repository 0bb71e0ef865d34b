/*
 * A plain Serializable holder for one file of a list. A parser fills it field by field through the
 * setters, which store whatever they are given without checks, and the getters hand back the
 * stored values. Being Serializable, a filled object can travel whole in a Bundle or an Intent
 * extra.
 */
package app.ui;

import java.io.Serializable;

/**
 * One file ("fic") of a file list, as FileListResponseHandler reads it: keys, nature, state
 * labels, dates (raw and for display), counts, total and the flags sent by the server.
 */
public class AccountInfo implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
	 * or retyping any field here makes copies serialized before the change fail to deserialize.
	 */
	private String cleFichier;
	private String codeNat;
	private String msgStopValider;
	private String familleNatureVerif;
	private String libNature;
	private String etat;
	private String libEta;
	/**
	 * datExe and datExeFin keep the raw dates, while the Aff fields below are separate display
	 * strings; setting one never updates the other, and datRecAff has no raw counterpart here.
	 */
	private String datExe;
	private String datExeFin;
	private String datRecAff;
	private String datExeAff;
	private String datExeFinAff;
	private int nbRem;
	private int nbOpe;
	/**
	 * As a double the total can carry binary rounding (0.1 + 0.2 is stored as
	 * 0.30000000000000004), so mntTotalAff is the text to show; the two are set independently.
	 */
	private double mntTotal;
	private String mntTotalAff;
	/**
	 * The four numbered state labels are stored apart from libEta, and nothing here links them or
	 * checks that they agree.
	 */
	private String libEta0;
	private String libEta1;
	private String libEta2;
	private String libEta3;
	private boolean presDet;
	private boolean presRes;
	private boolean presAra;
	private boolean actValider;
	private boolean perCompte;
	private String ribHorsPer;
	private String iban;
	private boolean saisirDate;
	private boolean isModTest;
	private boolean actLiberer;
	private String idBank;

	/**
	 * A field the parser never set keeps its Java default: null for the strings, 0 for the counts,
	 * 0.0 for the total and false for the flags, so a missing element reads as absent, zero or off
	 * instead of failing.
	 */
	public String getCleFichier() {
		return cleFichier;
	}

	public void setCleFichier(String cleFichier) {
		this.cleFichier = cleFichier;
	}

	public String getCodeNat() {
		return codeNat;
	}

	public void setCodeNat(String codeNat) {
		this.codeNat = codeNat;
	}

	public String getMsgStopValider() {
		return msgStopValider;
	}

	public void setMsgStopValider(String msgStopValider) {
		this.msgStopValider = msgStopValider;
	}

	public String getFamilleNatureVerif() {
		return familleNatureVerif;
	}

	public void setFamilleNatureVerif(String familleNatureVerif) {
		this.familleNatureVerif = familleNatureVerif;
	}

	public String getLibNature() {
		return libNature;
	}

	public void setLibNature(String libNature) {
		this.libNature = libNature;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	public String getLibEta() {
		return libEta;
	}

	public void setLibEta(String libEta) {
		this.libEta = libEta;
	}

	public String getDatExe() {
		return datExe;
	}

	public void setDatExe(String datExe) {
		this.datExe = datExe;
	}

	public String getDatExeFin() {
		return datExeFin;
	}

	public void setDatExeFin(String datExeFin) {
		this.datExeFin = datExeFin;
	}

	public String getDatRecAff() {
		return datRecAff;
	}

	public void setDatRecAff(String datRecAff) {
		this.datRecAff = datRecAff;
	}

	public String getDatExeAff() {
		return datExeAff;
	}

	public void setDatExeAff(String datExeAff) {
		this.datExeAff = datExeAff;
	}

	public String getDatExeFinAff() {
		return datExeFinAff;
	}

	public void setDatExeFinAff(String datExeFinAff) {
		this.datExeFinAff = datExeFinAff;
	}

	public void setNbRem(int nbRem) {
		this.nbRem = nbRem;
	}

	public int getNbOpe() {
		return nbOpe;
	}

	public void setNbOpe(int nbOpe) {
		this.nbOpe = nbOpe;
	}

	public void setMntTotal(double mntTotal) {
		this.mntTotal = mntTotal;
	}

	public String getMntTotalAff() {
		return mntTotalAff;
	}

	public void setMntTotalAff(String mntTotalAff) {
		this.mntTotalAff = mntTotalAff;
	}

	public String getLibEta0() {
		return libEta0;
	}

	public void setLibEta0(String libEta0) {
		this.libEta0 = libEta0;
	}

	public String getLibEta1() {
		return libEta1;
	}

	public void setLibEta1(String libEta1) {
		this.libEta1 = libEta1;
	}

	public String getLibEta2() {
		return libEta2;
	}

	public void setLibEta2(String libEta2) {
		this.libEta2 = libEta2;
	}

	public String getLibEta3() {
		return libEta3;
	}

	public void setLibEta3(String libEta3) {
		this.libEta3 = libEta3;
	}

	public boolean isPresDet() {
		return presDet;
	}

	public void setPresDet(boolean presDet) {
		this.presDet = presDet;
	}

	public boolean isPresRes() {
		return presRes;
	}

	public void setPresRes(boolean presRes) {
		this.presRes = presRes;
	}

	public void setPresAra(boolean presAra) {
		this.presAra = presAra;
	}

	public boolean isActValider() {
		return actValider;
	}

	public void setActValider(boolean actValider) {
		this.actValider = actValider;
	}

	public boolean isPerCompte() {
		return perCompte;
	}

	public void setPerCompte(boolean perCompte) {
		this.perCompte = perCompte;
	}

	public String getRibHorsPer() {
		return ribHorsPer;
	}

	public void setRibHorsPer(String ribHorsPer) {
		this.ribHorsPer = ribHorsPer;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public boolean isSaisirDate() {
		return saisirDate;
	}

	public void setSaisirDate(boolean saisirDate) {
		this.saisirDate = saisirDate;
	}

	/**
	 * This flag's accessors are setIsModTest and isIsModTest, and actLiberer's getter is
	 * getActLiberer; callers use these exact names, so renaming a field leaves its methods as they
	 * are.
	 */
	public void setIsModTest(boolean isModTest) {
		this.isModTest = isModTest;
	}

	public boolean isIsModTest() {
		return isModTest;
	}

	public boolean getActLiberer() {
		return actLiberer;
	}

	public void setActLiberer(boolean actLiberer) {
		this.actLiberer = actLiberer;
	}

	public String getIdBank() {
		return idBank;
	}

	public void setIdBank(String idBank) {
		this.idBank = idBank;
	}
}
