package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/** One page (or the pages merged so far) of the brokerage video news, with its categories. */
public class MarketVideo implements Serializable {
	public ArrayList<CodeLabel> categories = new ArrayList<>();
	public ArrayList<Video> videos = new ArrayList<>();
	public int nbMaxPage;
	public int pageCourante;
	public int nbElementParPage;

	/** Appends the other page's videos and takes its page position, so the next load asks for the page after it. */
	public void merge(MarketVideo other) {
		videos.addAll(other.videos);
		pageCourante = other.pageCourante;
		nbMaxPage = other.nbMaxPage;
	}
}
