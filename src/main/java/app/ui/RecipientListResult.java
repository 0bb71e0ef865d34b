/*
 * Bundles a list of client records, a separate contract list, a contract count and a return
 * message as one serializable result.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Liste des tiers et des contrats
 */
public class RecipientListResult implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private ArrayList<ClientRecord> tabtie = new ArrayList<ClientRecord>();
	
	/**
	 * Defaults to -1 and is set independently of tabctr, so it need not equal tabctr.size(); both
	 * lists start empty, not null.
	 */
	private int nbrctr = -1;
	private ArrayList<Contract> tabctr = new ArrayList<Contract>();
	private String returnMessage;
	
	public RecipientListResult() {
		super();
	}

	public ArrayList<ClientRecord> getTabtie() {
		return tabtie;
	}

	public void setTabtie(ArrayList<ClientRecord> tabtie) {
		this.tabtie = tabtie;
	}

	public int getNbrctr() {
		return nbrctr;
	}

	public void setNbrctr(int nbrctr) {
		this.nbrctr = nbrctr;
	}

	public ArrayList<Contract> getTabctr() {
		return tabctr;
	}

	public void setTabctr(ArrayList<Contract> tabctr) {
		this.tabctr = tabctr;
	}
	
	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getReturnMessage() {
		return this.returnMessage;
	}

}
