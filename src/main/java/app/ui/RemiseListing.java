/*
 * Holds one page of remittances with its paging counts; setters fill it, and only the total page
 * count and the remittance list can be read back.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of remittances (liste_remises) as RemiseListHandler reads it: paging counts and the
 * remittances of the page.
 */
public class RemiseListing implements Serializable {

	private int nbPge;
	private int nbTotPge;
	private int nbLignes;
	private int nbTotLignes;
	/**
	 * Starts as an empty list, so reading it before setListeRem gives no entries rather than null;
	 * setListeRem can still store null.
	 */
	private ArrayList<ReminderSummary> listeRem = new ArrayList<ReminderSummary>();

	public void setNbPge(int nbPge) {
		this.nbPge = nbPge;
	}

	public int getNbTotPge() {
		return nbTotPge;
	}

	public void setNbTotPge(int nbTotPge) {
		this.nbTotPge = nbTotPge;
	}

	public void setNbLignes(int nbLignes) {
		this.nbLignes = nbLignes;
	}

	public void setNbTotLignes(int nbTotLignes) {
		this.nbTotLignes = nbTotLignes;
	}

	public ArrayList<ReminderSummary> getListeRem() {
		return listeRem;
	}

	public void setListeRem(ArrayList<ReminderSummary> listeRem) {
		this.listeRem = listeRem;
	}
}
