/*
 * A serializable holder for two strings, tit and meo, and a list tabson of RefundSummaryEntry.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored or sent copies readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String tit = null;
	/**
	 * Starts as an empty list, not null. setTabson can replace it with any list, null included.
	 */
	private ArrayList<RefundSummaryEntry> tabson = new ArrayList<RefundSummaryEntry>();
	private String meo = null;
	public String getTit() {
		return tit;
	}
	public void setTit(String tit) {
		this.tit = tit;
	}
	/**
	 * Returns the held list itself, so changes made by the caller change this object.
	 */
	public ArrayList<RefundSummaryEntry> getTabson() {
		return tabson;
	}
	public void setTabson(ArrayList<RefundSummaryEntry> tabson) {
		this.tabson = tabson;
	}
	public String getMeo() {
		return meo;
	}
	public void setMeo(String meo) {
		this.meo = meo;
	}
	
}
