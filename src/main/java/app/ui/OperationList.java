package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of operations (reponse_LSTOPE) as OperationListHandler reads it: paging counts and the
 * operations of the page.
 */
public class OperationList implements Serializable {

	private int nbPge;
	private int nbTotPge;
	private int occMax;
	private ArrayList<OperationSummary> listeOpe = new ArrayList<OperationSummary>();

	public void setNbPge(int nbPge) {
		this.nbPge = nbPge;
	}

	public int getNbTotPge() {
		return nbTotPge;
	}

	public void setNbTotPge(int nbTotPge) {
		this.nbTotPge = nbTotPge;
	}

	public void setOccMax(int occMax) {
		this.occMax = occMax;
	}

	public ArrayList<OperationSummary> getListeOpe() {
		return listeOpe;
	}

	public void setListeOpe(ArrayList<OperationSummary> listeOpe) {
		this.listeOpe = listeOpe;
	}
}
