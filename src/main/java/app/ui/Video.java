package app.ui;

import java.io.Serializable;

/** One brokerage video news item as the "news" element of the video list gives it. */
public class Video implements Serializable {
	public int type;
	public String categorie;
	public int identifiant;
	public SmartDate date;
	public String titre;
	public String resume;
	public String copyRight;
	public String auteur;
	public String urlVideo;
	public String urlImage;
	public String avertissement;
}
