package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Counters by state (reponse_CPTETA), built by StateCountersHandler: an overall total and one
 * EtaStatus per state.
 */
public class StateCounters implements Serializable {

	private Integer total;
	private ArrayList<EtaStatus> listeCompteursEtat = new ArrayList<EtaStatus>();

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public ArrayList<EtaStatus> getListeCompteursEtat() {
		return listeCompteursEtat;
	}

	public void setListeCompteursEtat(ArrayList<EtaStatus> listeCompteursEtat) {
		this.listeCompteursEtat = listeCompteursEtat;
	}
}
