/*
 * Groups three independent lists of detail rows, info blocks and detail items in one serializable
 * object; each list starts empty and is returned as the live list.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemLists implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<DetailRow> listeTopRem = new ArrayList<DetailRow>();
	private ArrayList<InfoBlock> listeMnt = new ArrayList<InfoBlock>();
	private ArrayList<DetailItem> listeTiers = new ArrayList<DetailItem>();
	
	public ItemLists() {}

	public ArrayList<DetailRow> getListeTopRem() {
		return listeTopRem;
	}
	
	/**
	 * Replaces the list reference outright; passing null makes later getListeTopRem calls return
	 * null instead of an empty list.
	 */
	public void setListeTopRem(ArrayList<DetailRow> listeTopRem) {
		this.listeTopRem = listeTopRem;
	}
	
	public ArrayList<InfoBlock> getListeMnt() {
		return listeMnt;
	}
	public void setListeMnt(ArrayList<InfoBlock> listeMnt) {
		this.listeMnt = listeMnt;
	}
	
	public ArrayList<DetailItem> getListeTiers() {
		return listeTiers;
	}
	public void setListeTiers(ArrayList<DetailItem> listeTiers) {
		this.listeTiers = listeTiers;
	}

	
}
